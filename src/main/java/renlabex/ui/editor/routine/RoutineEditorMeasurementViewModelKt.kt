/*
 * Formats a string for display as a measurement: the whole text gets a bold typeface, centred
 * alignment and an absolute size span. Each read of the property builds a new
 * SpannableStringBuilder, so callers never share span state.
 */
@file:JvmName("RoutineEditorMeasurementViewModelKt")

package renlabex.ui.editor.routine

import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import org.wordpress.aztec.spans.AztecAbsoluteSizeSpan
import org.wordpress.aztec.spans.AztecConstantTypefaceSpan
import renlabex.data.html.AztecCustomAlignmentSpan

internal val String.measurementSpanned: Spanned
    get() {
        return SpannableStringBuilder(this).apply {
            // Every span covers the range from 0 to length. With an empty string that range is
            // empty. SPAN_INCLUSIVE_INCLUSIVE extends each span over text later inserted at either
            // end.
            setSpan(
                AztecConstantTypefaceSpan(
                    fontFamilyName = "",
                    newType = Typeface.DEFAULT_BOLD
                ),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                AztecCustomAlignmentSpan(
                    Layout.Alignment.ALIGN_CENTER
                ),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The size 34 and the boolean flag are passed to AztecAbsoluteSizeSpan as they stand.
            setSpan(
                AztecAbsoluteSizeSpan(
                    "",
                    34,
                    true
                ),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
