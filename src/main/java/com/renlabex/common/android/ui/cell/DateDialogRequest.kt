/*
 * Bundles a date picker builder with its tag and optional positive, negative and dismiss
 * callbacks.
 */
package com.renlabex.common.android.ui.cell

import com.google.android.material.datepicker.MaterialDatePicker

data class DateDialogRequest<T>(
  val builder: MaterialDatePicker.Builder<T>,
  val tag: String,
  val onPositiveClick: ((T) -> Unit)?,
  val onNegativeClick: (() -> Unit)?,
  val onDismiss: (() -> Unit)?,
)
