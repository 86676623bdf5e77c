/*
 * Hosts the educator selector as a child fragment inside an alert dialog that neither back nor an
 * outside touch can cancel. onCreateDialog builds the dialog from a layout holding
 * fragment_container and routes back presses to the child. onStart places a
 * ChangeAuthorEducatorSelectorFragment in that container, carrying the story descriptor from this
 * dialog's arguments.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Dialog
import android.os.Bundle

import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ChangeAuthorEducatorSelectorDialogFragment : BaseDialogFragment() {
    /**
     * Null here, whereas the confirm dialog names a Screen.
     */
    override var screenName: Screen? = null
    private val args: ChangeAuthorEducatorSelectorFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_educator_selector_dialog)
            .setCancelable(false)
            .create()

        alertDialog.setCanceledOnTouchOutside(false)
        // The callback is tied to the dialog's lifecycle. If the container holds no
        // BaseStoryEducatorSelectorFragment, the back press is consumed and the dialog stays open.
        alertDialog.onBackPressedDispatcher.addCallback(alertDialog) {
            val childBackPressHandler = childFragmentManager.findFragmentById(R.id.fragment_container)
            if (childBackPressHandler is BaseStoryEducatorSelectorFragment) {
                childBackPressHandler.dismissScreen()
            }
        }

        return alertDialog
    }

    override fun onStart() {
        // Runs first so the dialog is shown and its layout with fragment_container exists before
        // the transaction.
        super.onStart()

        // The child is added only when none is present, so an existing or restored child keeps
        // its state. The second argument is passed as true.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container,
                     ChangeAuthorEducatorSelectorFragment::class.java,
                     ChangeAuthorEducatorSelectorFragmentArgs(args.storyDescriptor, true).toBundle())
            .commit()
    }
}
