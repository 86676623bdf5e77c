/*
 * Returns a copy of a string styled with Aztec spans for bold type, centred alignment and absolute
 * size 34.
 */
@file:JvmName("RoutineEditorMeasurementViewModelKt")

package com.renlabex.education.android.ui.editor.routine

import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.renlabex.education.android.data.html.AztecCustomAlignmentSpan

import org.wordpress.aztec.spans.AztecAbsoluteSizeSpan
import org.wordpress.aztec.spans.AztecConstantTypefaceSpan

internal fun String.getMeasurementSpanned(): Spanned {
  val spanned = SpannableStringBuilder(this)

  // Every span covers the whole text with inclusive ends, so text inserted at either edge takes
  // the same style, and on an empty string the spans are zero-length.
  spanned.setSpan(
    AztecConstantTypefaceSpan("", Typeface.DEFAULT_BOLD),
    0,
    spanned.length,
    Spanned.SPAN_INCLUSIVE_INCLUSIVE
  )

  spanned.setSpan(
    AztecCustomAlignmentSpan(Layout.Alignment.ALIGN_CENTER),
    0,
    spanned.length,
    Spanned.SPAN_INCLUSIVE_INCLUSIVE
  )

  spanned.setSpan(
    AztecAbsoluteSizeSpan("", 34, true),
    0,
    spanned.length,
    Spanned.SPAN_INCLUSIVE_INCLUSIVE
  )

  return spanned
}
