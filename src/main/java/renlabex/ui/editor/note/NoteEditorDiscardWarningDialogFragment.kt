/*
 * Asks the user to confirm discarding note edits. Cancel only logs an analytics action. Continue
 * logs, tells the graph-scoped view model to discard, pops the editor off the back stack and
 * finishes the activity when no destination remains.
 */
package renlabex.ui.editor.note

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

class NoteEditorDiscardWarningDialogFragment : BaseDialogFragment() {
    override val screenName = Screen.NoteEditorDiscardDialog

    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.note_editor_discard_changes_warning_alert_title)
            .setMessage(R.string.note_editor_discard_changes_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ -> track(Action.NoteEditorTappedDiscardChangesCancel) }
            .setNegativeButton(R.string.note_editor_discard_changes_warning_alert_continue_action) { _, _ ->
                track(Action.NoteEditorTappedDiscardChangesContinue)
                // Called before any navigation, while this dialog is still inside the graph that
                // scopes the view model.
                viewModel.confirmDiscard()

                val controller = findNavController()
                // Passing true removes noteEditorFragment itself along with this dialog above it,
                // so the editor doesn't stay behind after a discard.
                controller.popBackStack(R.id.noteEditorFragment, true)

                // Nothing left on the back stack: close the hosting activity
                if (controller.currentDestination == null) {
                    requireActivity().finish()
                }
            }
            .create()
}
