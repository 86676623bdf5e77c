/*
 * Holds a date picker builder, its tag and optional callbacks, all typed by the picker's selection
 * type T.
 */
package renlabex.ui.base.viewmodel

import com.google.android.material.datepicker.MaterialDatePicker

data class DateDialogRequest<T>(
    val builder: MaterialDatePicker.Builder<T>,
    val tag: String,
    val onPositiveClick: ((T) -> Unit)?,
    val onNegativeClick: (() -> Unit)?,
    val onDismiss: (() -> Unit)?
)
