/*
 * Helpers that split a Spanned into runs of uniform spans and translate each run's spans into Tag
 * objects for the HTML serializer. enumerateSpans drives the walk. tags maps Android and Aztec
 * spans to I, B or Span tags, using StoryStyleProvider to turn sizes and colors into class names.
 * It returns no tag for default values and for span types it does not handle.
 */
package renlabex.data.html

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

/**
 * Enumerate all spans contiguously using [nextSpanTransition].
 *
 * @param action A function that will be called for each group of spans. The first parameter is a
 * list of spans that apply to the range of [IntRange].
 */
inline fun <reified T : Any> Spanned.enumerateSpans(
    type: Class<T> = T::class.java,
    action: (List<T>, IntRange) -> Unit) {

    var offset = 0
    while (offset < length) {
        // nextSpanTransition returns length when no further span of type starts or ends, so the
        // loop stops after the last run; each run's inclusive range ends where the next run
        // begins.
        val newOffset: Int = nextSpanTransition(offset, length, type)
        action(
            getSpans(offset, newOffset, type).toList(),
            offset..newOffset
        )
        offset = newOffset
    }
}

internal fun List<Any>.tags(context: Context, storyStyleProvider: StoryStyleProvider) : MutableList<Tag> = flatMap<Any, Tag> {
    when (it) {
        is StyleSpan -> mutableListOf<Tag>().apply {
            // Styles are compared exactly, so BOLD_ITALIC matches only the third check and yields
            // B then I.
            if ((it).style == Typeface.ITALIC) {
                add(I)
            }
            if ((it).style == Typeface.BOLD) {
                add(B)
            }
            if ((it).style == Typeface.BOLD_ITALIC) {
                add(B)
                add(I)
            }
        }

        is UnderlineSpan -> listOf()

        is AztecAbsoluteSizeSpan -> (storyStyleProvider.spanTextStyles.entries
            .firstNotNullOfOrNull { (key, value) -> if (value(context).first == it.size) key else null }
            ?: "wysiwyg-font-size-medium").let {
            // The size class is the first spanTextStyles entry whose pair's first value equals the
            // span size; no match, or the medium class, means no tag.
            if (it != "wysiwyg-font-size-medium") listOf(Span(SpanClass.TextSize(it)))
            else listOf()
        }

        is AztecCustomAlignmentSpan -> when (it.alignment) {
            // The mapping is fixed: ALIGN_NORMAL is always left and ALIGN_OPPOSITE is always
            // right.
            Layout.Alignment.ALIGN_NORMAL -> "wysiwyg-text-align-left"
            Layout.Alignment.ALIGN_CENTER -> "wysiwyg-text-align-center"
            Layout.Alignment.ALIGN_OPPOSITE -> "wysiwyg-text-align-right"
            else -> null
        }.let { if (it == null) listOf() else listOf(Span(SpanClass.Alignment(it))) }

        is AztecColorSpan -> (storyStyleProvider.spanClasses.entries
            .firstNotNullOfOrNull { (className, spanner) ->
                if (className.startsWith("wysiwyg-color") &&
                        spanner(context).let { span ->
                            span is ForegroundColorSpan && span.foregroundColor == it.foregroundColor
                        }) className else null
            }
            ?: "wysiwyg-color-9").let {
            // Only wysiwyg-color classes whose built span is a ForegroundColorSpan with the same
            // color match; unknown colors and color-9 give no tag.
            if (it != "wysiwyg-color-9") listOf(Span(SpanClass.Color(it)))
            else listOf()
        }

        is AztecUnderlineSpan -> listOf()

        is AztecStyleItalicSpan -> listOf(I)

        is AztecStyleBoldSpan, is AztecStyleStrongSpan -> listOf(B)

        else -> listOf()
    }
}.toMutableList()
