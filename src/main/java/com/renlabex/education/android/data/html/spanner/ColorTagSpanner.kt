/*
 * Applies a foreground color span to a "color" tag's range. The color comes from the tag's "value"
 * attribute.
 */
package com.renlabex.education.android.data.html.spanner

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.renlabex.common.android.utility.extension.intColorFromHex

class ColorTagSpanner : TagSpanner {
    override val tagName = "color"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // If the value attribute is missing, or intColorFromHex gives null for it, no span is set
        // and the range is left without a color.
        attributeAccessor("value")?.let {
            it.intColorFromHex?.let { fontColor ->
                stringBuilder.setSpan(
                    ForegroundColorSpan(fontColor),
                    startTag,
                    endTag,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
