/*
 * Makes the text between the start and end offsets bold with a StyleSpan and ignores all
 * attributes. StrongTagSpanner subclasses it to apply the same style to the "strong" tag.
 */
package com.renlabex.education.android.data.html.spanner

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

open class BoldTagSpanner : TagSpanner {
    override val tagName = "b"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        stringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            startTag,
            endTag,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
