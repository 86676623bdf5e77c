/*
 * Contract for per-tag handlers: tagName selects the tag, and tagSpan styles the given offset
 * range in the builder.
 */
package com.renlabex.education.android.data.html.spanner

import android.text.SpannableStringBuilder

interface TagSpanner {
    val tagName: String
    fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    )
}
