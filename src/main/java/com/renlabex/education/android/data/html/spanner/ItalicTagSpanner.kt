/*
 * Makes a tag's range italic with a StyleSpan and ignores attributes. The exclusive-exclusive flag
 * keeps text inserted later at either edge of the range outside the style.
 */
package com.renlabex.education.android.data.html.spanner

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

class ItalicTagSpanner : TagSpanner {

    override val tagName = "i"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        stringBuilder.setSpan(
            StyleSpan(Typeface.ITALIC),
            startTag,
            endTag,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
