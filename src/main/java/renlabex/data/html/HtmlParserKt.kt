/*
 * Holds helpers for the HTML layer: one filters title colors, one rejects near-grey colors, and
 * one converts platform spans in a builder into their Aztec counterparts in place. The parser
 * chains the two color checks, so a title color is applied only if it is off the hidden list,
 * parses as a hex color, and has saturation above 0.1.
 */
@file:JvmName("HtmlParserKt")

package renlabex.data.html

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import org.wordpress.aztec.spans.AztecAbsoluteSizeSpan
import org.wordpress.aztec.spans.AztecColorSpan
import org.wordpress.aztec.spans.AztecConstantTypefaceSpan
import org.wordpress.aztec.spans.AztecLineHeightSpan
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.wordpress.aztec.spans.AztecStyleItalicSpan
import org.wordpress.aztec.spans.AztecUnderlineSpan

import renlabex.ui.CustomLineHeightSpan
import renlabex.ui.CustomTypefaceSpan

/**
 * Returns the receiver unchanged unless its lowercased form is on the hidden list; for example
 * "#4E5A67" yields null.
 */
internal fun String.getFilteredTitleColor(): String? {
    val filteredColors = listOf(
        /*
            All colors on this list will be hidden for titles.
         */
        "#4e5a67",
        "#555555"
    )

    return takeIf {
        lowercase() !in filteredColors
    }
}

/**
 * Converts the ARGB int to HSV and keeps it only when saturation exceeds 0.1; a pure grey such as
 * 0xFF808080 has saturation 0 and yields null.
 */
internal fun Int.getNilWhenTooGreyForAlex(): Int? {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    return takeIf { hsv[1] > 0.1 }
}


/**
 * Each replacement is set over the original start and end with SPAN_EXCLUSIVE_EXCLUSIVE, so the
 * original span flags are not carried over.
 */
internal fun SpannableStringBuilder.toAztecSpans() {

    // Replaces the supported platform spans with their Aztec equivalents; other spans are left untouched.
    var recurseList = false
    // getSpans returns an array snapshot, so spans removed or added inside the loop do not change
    // which spans are visited.
    for (span in getSpans(0, length, Any::class.java)) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        val newSpans = mutableListOf<Pair<Boolean, Any>>()
        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> {
                        newSpans.add(recurseList to AztecStyleBoldSpan())
                    }
                    Typeface.ITALIC -> {
                        newSpans.add(recurseList to AztecStyleItalicSpan())
                    }
                    // A combined bold-italic style becomes two separate Aztec spans over the same
                    // range.
                    Typeface.BOLD_ITALIC -> {
                        newSpans.add(recurseList to AztecStyleBoldSpan())
                        newSpans.add(recurseList to AztecStyleItalicSpan())
                    }
                    else -> {
                        // Other styles keep the same span object, which is removed and set again,
                        // so only its flags change.
                        newSpans.add(recurseList to span)
                    }
                }
            }
            is UnderlineSpan -> {
                newSpans.add(recurseList to AztecUnderlineSpan())
            }
            is AlignmentSpan.Standard -> {
                newSpans.add(!recurseList to AztecCustomAlignmentSpan(span.alignment))
            }
            is CustomTypefaceSpan -> {
                newSpans.add(!recurseList to AztecConstantTypefaceSpan("null", span.typeface))
            }
            is ForegroundColorSpan -> {
                newSpans.add(!recurseList to AztecColorSpan("null", span.foregroundColor))
            }
            is CustomLineHeightSpan -> {
                newSpans.add(!recurseList to AztecLineHeightSpan("null", span.height))
            }
            is AbsoluteSizeSpan -> {
                newSpans.add(!recurseList to AztecAbsoluteSizeSpan("null", span.size))
            }
            else -> {
                // Unsupported span types are skipped, keeping their original position and flags.
                continue
            }
        }

        // Removing the original first means the range never carries both the platform span and its
        // Aztec replacement.
        removeSpan(span)
        newSpans.forEach {
            setSpan(it.second, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
