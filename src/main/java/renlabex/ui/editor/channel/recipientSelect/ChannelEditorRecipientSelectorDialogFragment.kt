/*
 * Shows the recipient selector inside a non-cancelable Material dialog whose layout holds a child
 * fragment container. onCreateDialog builds the dialog and sends back presses to the child
 * selector's dismissScreen, and onStart places that child from this fragment's navigation
 * arguments.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ChannelEditorRecipientSelectorDialogFragment : BaseDialogFragment() {

    private val navArgs: ChannelEditorRecipientSelectorFragmentArgs by navArgs()

    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Outside taps and back presses never close the dialog themselves, so closing is left to
        // the child selector.
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_recipient_selector_dialog)
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // The dialog owns this callback, so it takes every back press; before onStart adds
                // the child, the safe cast finds nothing and the press does nothing.
                onBackPressedDispatcher.addCallback(
                    this
                ) {
                    (childFragmentManager.findFragmentById(R.id.fragment_container) as? ChannelEditorRecipientSelectorFragment)?.dismissScreen()
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Only an empty container gets a fresh selector, so a later onStart keeps the one in
        // progress. The passed-in selections are forwarded unchanged, with the middle flag set to
        // true for the dialog-hosted copy.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ChannelEditorRecipientSelectorFragment::class.java,
                ChannelEditorRecipientSelectorFragmentArgs(
                    navArgs.existingSelection,
                    true,
                    navArgs.initialSelection
                ).toBundle()
            )
            .commit()
    }
}
