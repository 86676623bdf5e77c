/*
 * Asks the user to confirm leaving the channel editor, offering a cancel and a continue button.
 * Cancel only records an analytics action and lets the dialog close. Continue records its own
 * action, calls confirmDiscard on the editor's view model, and then pops the editor off the
 * navigation back stack.
 */
package com.renlabex.education.android.ui.editor.channel

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ChannelEditorDiscardWarningDialogFragment : BaseDialogFragment() {

    override val screenName: Screen = Screen.ChannelEditorDiscardDialog

    /**
     * Scoped to the channel_editor_navigation graph, so this dialog shares the view model instance
     * used by the editor screens in that graph.
     */
    private val viewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.channel_editor_discard_changes_warning_alert_title)
            .setMessage(R.string.channel_editor_discard_changes_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.ChannelEditorTappedDiscardChangesCancel)
            }
            .setNegativeButton(R.string.channel_editor_discard_changes_warning_alert_continue_action) { _, _ ->
                track(Action.ChannelEditorTappedDiscardChangesContinue)
                // Runs before any navigation, while the dialog and the graph-scoped view model are
                // still attached.
                viewModel.confirmDiscard()
                findNavController().apply {
                    // Passing true makes the pop inclusive, so channelEditorFragment itself and
                    // this dialog above it both leave the stack.
                    popBackStack(R.id.channelEditorFragment, true)
                    // Nothing left to show once the editor is gone, so close the host activity
                    if (currentDestination == null) requireActivity().finish()
                }
            }
            .create()
}
