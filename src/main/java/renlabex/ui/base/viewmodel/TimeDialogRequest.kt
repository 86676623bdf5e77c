/*
 * Bundles a Material time picker builder, its tag and optional callbacks for the positive,
 * negative and dismiss outcomes, and any callback may be null.
 */
package renlabex.ui.base.viewmodel

import com.google.android.material.timepicker.MaterialTimePicker

@Suppress("ktlint:standard:no-consecutive-comments")
data class TimeDialogRequest(
  val builder: MaterialTimePicker.Builder,
  val tag: String,

  // Passes a Pair<Hour, Minute>.
  val onPositiveClick: ((Pair<Int, Int>) -> Unit)?,
  val onNegativeClick: (() -> Unit)?,
  val onDismiss: (() -> Unit)?,
)
