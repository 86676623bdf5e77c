/*
 * Colors the text of a "color" element with the hex color given in its "value" attribute, using a
 * ForegroundColorSpan.
 */
package renlabex.data.html.spanner

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import renlabex.utility.extension.getIntColorFromHex

class ColorTagSpanner : TagSpanner {

    override val tagName = "color"

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // No span is set when the attribute is missing or getIntColorFromHex yields null. In that
        // case the text keeps whatever color it already had.
        attributeAccessor("value")?.getIntColorFromHex()?.let {
            stringBuilder.setSpan(ForegroundColorSpan(it), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
