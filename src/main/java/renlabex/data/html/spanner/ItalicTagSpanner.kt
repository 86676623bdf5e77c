/*
 * Marks the text of an "i" element italic with an italic StyleSpan; attributes are ignored.
 */
package renlabex.data.html.spanner

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

class ItalicTagSpanner : TagSpanner {

    override val tagName = "i"

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // Exclusive-exclusive keeps text inserted later at either edge from becoming italic.
        stringBuilder.setSpan(StyleSpan(Typeface.ITALIC), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
