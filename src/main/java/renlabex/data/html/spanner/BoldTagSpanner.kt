/*
 * Marks the text of a "b" element bold by setting a bold StyleSpan over its range. It ignores
 * attributes, and it is open so that StrongTagSpanner can reuse it.
 */
package renlabex.data.html.spanner

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

open class BoldTagSpanner : TagSpanner {

    override val tagName = "b"

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // With exclusive-exclusive, text that is later inserted right at either edge of the range
        // is not made bold.
        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
