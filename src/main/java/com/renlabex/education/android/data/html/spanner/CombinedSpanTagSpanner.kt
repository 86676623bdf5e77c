/*
 * Shared styling for tags that carry a class attribute. Each class name is looked up in three
 * StoryStyleProvider maps, and every match sets spans over the tag's range. Subclasses only supply
 * tagName, or first shift the range, as ParagraphTagSpanner does.
 */
package com.renlabex.education.android.data.html.spanner

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.renlabex.common.android.view.text.CustomLineHeightSpan
import com.renlabex.education.android.data.html.StoryStyleProvider

abstract class CombinedSpanTagSpanner(
    protected val context: Context,
    protected val storyStyleProvider: StoryStyleProvider
) : TagSpanner {

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        attributeAccessor("class")?.let {
            // Names are checked independently, and one name can match several maps. So a single
            // class can add a general span, a size and line height, and an alignment span to the
            // same range.
            val classNames = it.split(" ")
            for (className in classNames) {
                if (storyStyleProvider.spanClasses.containsKey(className)) {
                    val spanStyleFunc = storyStyleProvider.spanClasses[className]!!
                    val span = spanStyleFunc(context)
                    stringBuilder.setSpan(span, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (storyStyleProvider.spanTextStyles.containsKey(className)) {
                    val textStyleFunc = storyStyleProvider.spanTextStyles[className]!!
                    // One text style entry provides both a size for AbsoluteSizeSpan and a line
                    // spacing for CustomLineHeightSpan. The two spans therefore always cover
                    // exactly the same range.
                    val (textSize, lineSpacing) = textStyleFunc(context)
                    stringBuilder.setSpan(
                        CustomLineHeightSpan(lineSpacing),
                        startTag,
                        endTag,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.setSpan(
                        AbsoluteSizeSpan(textSize),
                        startTag,
                        endTag,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                if (storyStyleProvider.alignmentStyles.containsKey(className)) {
                    val spanStyleFunc = storyStyleProvider.alignmentStyles[className]!!
                    val span = spanStyleFunc(context)
                    stringBuilder.setSpan(span, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
