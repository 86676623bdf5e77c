/*
 * Shared base for tags styled through names in their "class" attribute. Each name is looked up in
 * three StoryStyleProvider maps: spanClasses gives a span factory, spanTextStyles gives a font
 * size and line height pair, and alignmentStyles gives an alignment span factory. Every match is
 * built with the stored context and applied over the tag's range. Subclasses supply tagName, and
 * ParagraphTagSpanner also shifts the range before calling in.
 */
package renlabex.data.html.spanner

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import renlabex.data.html.StoryStyleProvider
import renlabex.ui.CustomLineHeightSpan

abstract class CombinedSpanTagSpanner(
    protected val context: Context,
    protected val storyStyleProvider: StoryStyleProvider
) : TagSpanner {

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // For class "title center", each of the two names is checked against all three maps, and a
        // name found in several maps adds spans from each. Unknown names, and the empty pieces
        // left by doubled spaces, match nothing.
        attributeAccessor("class")?.split(" ")?.forEach {
            if (storyStyleProvider.spanClasses.containsKey(it)) {
                stringBuilder.setSpan(
                    storyStyleProvider.spanClasses[it]!!.invoke(context),
                    startTag,
                    endTag,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (storyStyleProvider.spanTextStyles.containsKey(it)) {
                val (fontSize, lineHeight) = storyStyleProvider.spanTextStyles[it]!!(context)
                stringBuilder.setSpan(CustomLineHeightSpan(lineHeight), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The single-argument AbsoluteSizeSpan treats fontSize as pixels. The line height
                // span goes on the same range.
                stringBuilder.setSpan(AbsoluteSizeSpan(fontSize), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (storyStyleProvider.alignmentStyles.containsKey(it)) {
                stringBuilder.setSpan(
                    storyStyleProvider.alignmentStyles[it]!!.invoke(context),
                    startTag,
                    endTag,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
