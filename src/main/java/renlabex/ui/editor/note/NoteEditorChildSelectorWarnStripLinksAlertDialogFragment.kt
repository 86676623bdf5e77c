/*
 * Shows a warning before the note editor's child selector opens. Cancel only logs an analytics
 * action. Continue logs its own action, returns to the editor and asks the shared view model to
 * present the selector.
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

class NoteEditorChildSelectorWarnStripLinksAlertDialogFragment : BaseDialogFragment() {
    override val screenName = Screen.NoteEditorStripLinksDialog

    /**
     * Scoped to the note_editor_navigation graph, so this dialog gets the same view model instance
     * as the other destinations in that graph.
     */
    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.note_editor_strip_links_warning_alert_title)
            .setMessage(R.string.note_editor_strip_links_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ -> track(Action.NoteEditorTappedStripWarningCancel) }
            .setNegativeButton(R.string.editor_strip_links_warning_continue_action) { _, _ ->
                track(Action.NoteEditorTappedStripWarningContinue)
                // Passing false keeps noteEditorFragment on the back stack and removes only what
                // sits above it, this dialog included, before the view model is asked to present
                // the selector.
                findNavController().popBackStack(R.id.noteEditorFragment, false)
                viewModel.presentChildSelector()
            }
            .create()
}
