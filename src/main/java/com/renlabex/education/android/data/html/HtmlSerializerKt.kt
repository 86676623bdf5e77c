package com.renlabex.education.android.data.html

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import org.wordpress.aztec.spans.AztecAbsoluteSizeSpan
import org.wordpress.aztec.spans.AztecColorSpan
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.wordpress.aztec.spans.AztecStyleItalicSpan
import org.wordpress.aztec.spans.AztecStyleStrongSpan
import org.wordpress.aztec.spans.AztecUnderlineSpan

/** Calls [action] for every range between span transitions of [type] with the spans covering it. */
inline fun <reified T> Spanned.enumerateSpans(
  type: Class<T> = T::class.java,
  action: (List<T>, range: IntRange) -> Unit
) {
  var begin = 0
  while (begin < length) {
    val end = nextSpanTransition(begin, length, type)
    // IntRange(begin, end) includes end itself, so for transitions at 0 and 3 the action receives
    // 0..3, four indices.
    action(getSpans(begin, end, type).asList(), IntRange(begin, end))
    begin = end
  }
}

/**
 * flatMap keeps span order, and one span can yield two tags: a BOLD_ITALIC StyleSpan yields B then
 * I.
 */
internal fun List<Any>.tags(
  context: Context,
  storyStyleProvider: StoryStyleProvider
): MutableList<Tag> =
  this.flatMap { span ->
    when (span) {
      is StyleSpan -> listOfNotNull(
        if (span.style == Typeface.ITALIC) I else null,
        if (span.style == Typeface.BOLD) B else null,
        if (span.style == Typeface.BOLD_ITALIC) B else null,
        if (span.style == Typeface.BOLD_ITALIC) I else null
      )
      is UnderlineSpan -> emptyList()
      is AztecAbsoluteSizeSpan -> {
        // The first map entry whose provider's first value equals the span's absolute size
        // supplies the class name, so map iteration order settles ties. Providers are invoked on
        // every call.
        val s = storyStyleProvider
          .spanTextStyles
          .toList()
          .mapNotNull { (size, textStylesProvider) ->
            val textStyles = textStylesProvider(context)
            if (textStyles.first == span.size) size else null
          }
          .firstOrNull() ?: "wysiwyg-font-size-medium"

        // Only emit the span if it is not the default span.
        if (s != "wysiwyg-font-size-medium") listOf(Span(SpanClass.TextSize(s)))
        else emptyList()
      }
      is AztecCustomAlignmentSpan -> {
        val alignment: String? =
          when (span.alignment) {
            // ALIGN_NORMAL maps to left and ALIGN_OPPOSITE to right whatever the text direction.
            Layout.Alignment.ALIGN_NORMAL -> "wysiwyg-text-align-left"
            Layout.Alignment.ALIGN_OPPOSITE -> "wysiwyg-text-align-right"
            Layout.Alignment.ALIGN_CENTER -> "wysiwyg-text-align-center"
            // Ignore alignment specs that aren't supported.
            else -> null
          }

        if (alignment != null) {
          listOf(Span(SpanClass.Alignment(alignment)))
        } else emptyList()
      }
      is AztecColorSpan -> {
        // Find the first color class that parses to the specified color and use it
        val colorClass = storyStyleProvider
          .spanClasses
          .toList()
          .mapNotNull { (spanNameAndClass, spanStylesProvider) ->
            if (spanNameAndClass.startsWith("wysiwyg-color")) {
              // Only keys starting with wysiwyg-color are tried, and a key matches only on exact
              // color equality. An unmatched color falls back to wysiwyg-color-9, which emits no
              // tag.
              val colorSpan = spanStylesProvider(context)
              if (colorSpan is ForegroundColorSpan &&
                colorSpan.foregroundColor == span.foregroundColor
              ) spanNameAndClass
              else null
            } else null
          }
          .firstOrNull()
          ?: "wysiwyg-color-9"

        if (colorClass != "wysiwyg-color-9") {
          listOf(Span(SpanClass.Color(colorClass)))
        } else emptyList()
      }
      is AztecUnderlineSpan -> emptyList()
      is AztecStyleItalicSpan -> listOf(I)
      is AztecStyleBoldSpan -> listOf(B)
      is AztecStyleStrongSpan -> listOf(B)
      else -> emptyList()
    }
  }.toMutableList()
