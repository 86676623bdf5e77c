/*
 * Bundles a configured MaterialTimePicker builder, its tag and optional confirm, cancel and
 * dismiss callbacks for whoever shows the dialog.
 */
package com.renlabex.common.android.ui.base.viewmodel

import com.google.android.material.timepicker.MaterialTimePicker

data class TimeDialogRequest(
    val builder: MaterialTimePicker.Builder,
    val tag: String,
    val onPositiveClick: ((Pair<Int, Int>) -> Unit)?,
    val onNegativeClick: (() -> Unit)?,
    val onDismiss: (() -> Unit)?
)
