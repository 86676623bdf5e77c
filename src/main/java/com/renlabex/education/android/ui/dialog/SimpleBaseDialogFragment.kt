/*
 * Builds a Material alert dialog from a subclass's view model text; the positive button has no
 * listener, so tapping it only dismisses the dialog.
 */
package com.renlabex.education.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.ui.base.BaseDialogFragment

/**
 * A simple [BaseDialogFragment] with a title, message and positive button.
 */
abstract class SimpleBaseDialogFragment : BaseDialogFragment() {

    /**
     * Read only inside onCreateDialog, so it must be ready before the dialog is created.
     */
    abstract val viewModel: SimpleBaseDialogViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(viewModel.title)
            .setMessage(viewModel.message)
            .setPositiveButton(viewModel.actionTitle, null)
            .create()
    }

}
