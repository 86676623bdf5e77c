/*
 * Shows the recipient selector inside a Material alert dialog that cannot be cancelled by back
 * press or by touching outside. Back presses go to the nested selector's dismissScreen. The dialog
 * starts the selector in its container on the first onStart that finds the container empty,
 * passing along this fragment's nav args.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

// Modal dialog wrapper for ChannelEditorRecipientSelectorFragment. The inner fragment
// is added to R.id.fragment_container defined in the dialog layout.
class ChannelEditorRecipientSelectorDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    private val navArgs: ChannelEditorRecipientSelectorFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_recipient_selector_dialog)
            .setCancelable(false)
            .create()

        dialog.setCanceledOnTouchOutside(false)

        // Back presses are handled only by asking the nested selector to dismiss itself; if no
        // selector is in the container yet, the press does nothing.
        dialog.onBackPressedDispatcher.addCallback(dialog) {
            (childFragmentManager.findFragmentById(R.id.fragment_container) as? ChannelEditorRecipientSelectorFragment)
                ?.dismissScreen()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, but only fills an empty container with a new selector built
        // from the nav args.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // The args are rebuilt rather than forwarded so nestedInDialog is forced to true, while
        // existingSelection and initialSelection are copied as given. The commit is asynchronous,
        // so the selector is not yet in the container when onStart returns.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ChannelEditorRecipientSelectorFragment::class.java,
                ChannelEditorRecipientSelectorFragmentArgs(
                    navArgs.existingSelection,
                    nestedInDialog = true,
                    initialSelection = navArgs.initialSelection,
                ).toBundle()
            )
            .commit()
    }
}
