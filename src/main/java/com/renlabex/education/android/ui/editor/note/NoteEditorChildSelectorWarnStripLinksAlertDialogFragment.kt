/*
 * Shows a warning alert about stripping links before the note editor's child selector opens, and
 * records which button the user taps. Cancel only records the tap. Continue records it, unwinds
 * navigation back to the note editor, and then asks the view model shared across the note editor
 * graph to present the selector.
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

class NoteEditorChildSelectorWarnStripLinksAlertDialogFragment : BaseDialogFragment() {

    override val screenName: Screen = Screen.NoteEditorStripLinksDialog

    // Shared with the note editor through the note editor navigation graph.
    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(
        R.id.note_editor_navigation
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.note_editor_strip_links_warning_alert_title)
            .setMessage(R.string.note_editor_strip_links_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.NoteEditorTappedStripWarningCancel)
            }
            .setNegativeButton(R.string.editor_strip_links_warning_continue_action) { _, _ ->
                track(Action.NoteEditorTappedStripWarningContinue)
                // Passing inclusive false pops every destination above the note editor, including
                // this dialog, but keeps the editor itself. The selector is therefore requested
                // only once the editor is back on top.
                findNavController().popBackStack(R.id.noteEditorFragment, false)
                viewModel.presentChildSelector()
            }
            .create()
    }
}
