/*
 * Handles "p" elements: when any text precedes the paragraph, it inserts a newline at its start,
 * then styles the shifted range by class as a span would be styled.
 */
package renlabex.data.html.spanner

import android.content.Context
import android.text.SpannableStringBuilder
import renlabex.data.html.StoryStyleProvider

class ParagraphTagSpanner(context: Context, storyStyleProvider: StoryStyleProvider) : CombinedSpanTagSpanner(context, storyStyleProvider) {

    override val tagName = "p"

    override fun tagSpan(attributeAccessor: (name: String) -> String?, startTag: Int, endTag: Int, stringBuilder: SpannableStringBuilder) {
        // starting a new line for each paragraph (if needed)
        val delta = if (stringBuilder.subSequence(0, startTag).isNotEmpty()) {
            "\n".let {
                // For startTag 5 and endTag 12 with text before, "\n" goes in at index 5. The
                // paragraph then spans 6 to 13, and delta is 1.
                stringBuilder.insert(startTag, it)
                it.length
            }
        } else {
            // A paragraph at index 0 gets no leading newline.
            0
        }

        // Both ends move by delta so the spans cover the paragraph text and not the inserted
        // newline.
        super.tagSpan(attributeAccessor, startTag + delta, endTag + delta, stringBuilder)
    }
}
