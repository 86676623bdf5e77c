/*
 * Builds a one-button alert dialog whose title, message and button text come from a view model
 * supplied by the subclass. The button has no listener, so tapping it only dismisses the dialog.
 */
package renlabex.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.ui.base.BaseDialogFragment

abstract class SimpleBaseDialogFragment : BaseDialogFragment() {

    /**
     * Read inside onCreateDialog, so it must be ready before the dialog is created.
     */
    abstract val viewModel: SimpleBaseDialogViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(viewModel.title)
            .setMessage(viewModel.message)
            .setPositiveButton(viewModel.actionTitle, null)
            .create()
}
