/*
 * Bundles a date picker builder with its tag and optional callbacks for the positive, negative and
 * dismiss outcomes.
 */
package renlabex.ui.cell

import com.google.android.material.datepicker.MaterialDatePicker

data class DateDialogRequest<T : Any>(
        val builder: MaterialDatePicker.Builder<T>,
        val tag: String,
        val onPositiveClick: ((T) -> Unit)?,
        val onNegativeClick: (() -> Unit)?,
        val onDismiss: (() -> Unit)?
)
