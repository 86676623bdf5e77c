/*
 * Underlines the text of a "u" element with an UnderlineSpan; attributes are ignored.
 */
package renlabex.data.html.spanner

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan

class UnderlineTagSpanner : TagSpanner {

    override val tagName = "u"

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // Exclusive-exclusive keeps text inserted later at the edges of the range from being
        // underlined.
        stringBuilder.setSpan(UnderlineSpan(), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
