/*
 * Helpers for story HTML that filter title colors and convert standard Android text spans in a
 * builder, in place, into their Aztec equivalents.
 */
@file:JvmName("HtmlParserKt")

package com.renlabex.education.android.data.html

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.renlabex.common.android.view.text.CustomLineHeightSpan
import com.renlabex.common.android.view.text.CustomTypefaceSpan
import org.wordpress.aztec.spans.AztecAbsoluteSizeSpan
import org.wordpress.aztec.spans.AztecColorSpan
import org.wordpress.aztec.spans.AztecConstantTypefaceSpan
import org.wordpress.aztec.spans.AztecLineHeightSpan
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.wordpress.aztec.spans.AztecStyleItalicSpan
import org.wordpress.aztec.spans.AztecUnderlineSpan

/**
 * Returns null when the receiver, lowercased, matches a listed default color. For example,
 * "#555555" gives null while "#FF0000" returns itself.
 */
internal val String.filteredTitleColor: String?
    get() = listOf(
        "#4e5a67",
        "#555555",
    ).takeUnless { it.contains(this@filteredTitleColor.lowercase()) }?.let { this@filteredTitleColor }

internal val Int.nilWhenTooGreyForAlex: Int?
    get() {
        // Index 1 of the HSV array is saturation. At or below 0.1 the color counts as grey, so
        // #808080 (saturation 0) yields null.
        val hsvResult = FloatArray(3).also { Color.colorToHSV(this, it) }
        val greyScale = hsvResult[1]
        return if (greyScale <= 0.1) null else this
    }

/**
 * Replaces each recognised span with Aztec span(s) over the same start and end, using
 * exclusive-exclusive flags. Any other span type hits continue and stays untouched.
 */
fun SpannableStringBuilder.toAztecSpans() {
    // The spans are fetched once as an array, so replacements added during the loop are not
    // visited again.
    for (span in getSpans(0, length, Any::class.java)) {
        val spanStart = getSpanStart(span)
        val spanEnd = getSpanEnd(span)

        var flag = true
        val newSpans = when (span) {
            is StyleSpan -> {
                flag = false
                // A style other than bold, italic or both keeps the original span, which is
                // removed and then set again on the same range.
                when (span.style) {
                    // Bold-italic becomes two separate Aztec spans over the same range.
                    Typeface.BOLD_ITALIC -> listOf(AztecStyleBoldSpan(), AztecStyleItalicSpan())
                    Typeface.BOLD -> listOf(AztecStyleBoldSpan())
                    Typeface.ITALIC -> listOf(AztecStyleItalicSpan())
                    else -> listOf(span)
                }
            }

            is UnderlineSpan -> {
                flag = false
                listOf(AztecUnderlineSpan())
            }

            is AlignmentSpan.Standard -> listOf(AztecCustomAlignmentSpan(span.alignment))
            is CustomTypefaceSpan -> listOf(AztecConstantTypefaceSpan("null", span.typeface))
            is ForegroundColorSpan -> listOf(AztecColorSpan("null", span.foregroundColor))
            is CustomLineHeightSpan -> listOf(AztecLineHeightSpan("null", span.mHeight))
            is AbsoluteSizeSpan -> listOf(AztecAbsoluteSizeSpan("null", span.size))
            else -> continue
        }.map {
            flag to it
        }

        removeSpan(span)

        newSpans.forEach {
            setSpan(it.second, spanStart, spanEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
