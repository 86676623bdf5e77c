/*
 * Asks the user to confirm before the channel editor's changes are discarded. Its view model is
 * scoped to the channel_editor_navigation graph, so it is the same instance the editor screens in
 * that graph use. Cancel only records an analytics action. Continue records one, calls
 * confirmDiscard and then leaves the editor.
 */
package renlabex.ui.editor.channel

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.base.BaseDialogFragment

class ChannelEditorDiscardWarningDialogFragment: BaseDialogFragment() {

    override val screenName = Screen.ChannelEditorDiscardDialog

    private val viewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(
        R.id.channel_editor_navigation
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.channel_editor_discard_changes_warning_alert_title)
        .setMessage(R.string.channel_editor_discard_changes_warning_alert_message)
        .setNeutralButton(R.string.cancel_button) { _, _ -> track(Action.ChannelEditorTappedDiscardChangesCancel) }
        .setNegativeButton(R.string.channel_editor_discard_changes_warning_alert_continue_action) { _, _ ->
            track(Action.ChannelEditorTappedDiscardChangesContinue)
            // Runs before the back stack is popped, so the view model is told of the discard
            // before the editor screen leaves the stack.
            viewModel.confirmDiscard()
            findNavController().run {
                // With inclusive set to true, channelEditorFragment is removed along with every
                // destination above it, this dialog included.
                popBackStack(R.id.channelEditorFragment, true)
                // A null destination means nothing was left below the editor in this host, so the
                // activity is closed instead.
                if (currentDestination == null) requireActivity().finish()
            }
        }
        .create()

}
