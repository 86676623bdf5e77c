/*
 * Shows a confirmation dialog where the user either keeps editing or discards their note changes,
 * and records an analytics action for each choice. The view model is shared through the note
 * editor navigation graph. Confirming calls confirmDiscard on it and then pops the editor off the
 * back stack.
 */
package com.renlabex.education.android.ui.editor.note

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

class NoteEditorDiscardWarningDialogFragment : BaseDialogFragment() {
    /**
     * The instance comes from the note_editor_navigation graph's back stack entry, so every
     * destination in that graph gets the same object, and that graph must be on the back stack
     * whenever this property is first read.
     */
    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)

    override val screenName: Screen = Screen.NoteEditorDiscardDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.note_editor_discard_changes_warning_alert_title)
            .setMessage(R.string.note_editor_discard_changes_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.NoteEditorTappedDiscardChangesCancel)
            }
            .setNegativeButton(R.string.note_editor_discard_changes_warning_alert_continue_action) { _, _ ->
                track(Action.NoteEditorTappedDiscardChangesContinue)
                // This runs before the pop, while the graph that owns the view model is still on
                // the back stack.
                viewModel.confirmDiscard()
                with(findNavController()) {
                    // With inclusive set to true, the editor destination itself is removed along
                    // with everything above it, including this dialog.
                    popBackStack(R.id.noteEditorFragment, inclusive = true)
                    // Nothing left in the graph: close the hosting activity
                    if (currentDestination == null) {
                        requireActivity().finish()
                    }
                }
            }
            .create()
    }
}
