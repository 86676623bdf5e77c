/*
 * Underlines a "u" tag's range with UnderlineSpan and ignores attributes. Like the other simple
 * spanners, it only adds a span and leaves the builder's text unchanged.
 */
package com.renlabex.education.android.data.html.spanner

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan

class UnderlineTagSpanner : TagSpanner {
    override val tagName = "u"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        stringBuilder.setSpan(
            UnderlineSpan(),
            startTag,
            endTag,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
