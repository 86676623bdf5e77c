/*
 * Contract for tag handlers: each one names its tag, and given an attribute lookup and the
 * element's start and end in the builder, it attaches spans to that range.
 */
package renlabex.data.html.spanner

import android.text.SpannableStringBuilder

interface TagSpanner {

    val tagName: String

    fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    )
}
