/*
 * Handles "p" tags by separating a paragraph from any earlier text with a newline. It then applies
 * CombinedSpanTagSpanner's class-based styles to the shifted range.
 */
package com.renlabex.education.android.data.html.spanner

import android.content.Context
import android.text.SpannableStringBuilder
import com.renlabex.education.android.data.html.StoryStyleProvider

class ParagraphTagSpanner(
    context: Context,
    storyStyleProvider: StoryStyleProvider
) : CombinedSpanTagSpanner(context, storyStyleProvider) {

    override val tagName = "p"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        var startTagVar = startTag
        var endTagVar = endTag
        // When text precedes the tag, a newline is inserted at its start and both offsets move by
        // one. For example, a paragraph at 10..20 becomes 11..21, so the spans skip the newline.
        val sequence = stringBuilder.subSequence(0, startTagVar) // Before P-tag starts
        if (sequence.isNotEmpty()) {
            stringBuilder.insert(startTagVar, "\n")
            startTagVar++ // Increase to compensate for extra new line created in output
            endTagVar++
        }

        // Process span class/style
        super.tagSpan(
            attributeAccessor,
            startTagVar,
            endTagVar,
            stringBuilder
        )
    }
}
