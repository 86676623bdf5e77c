/*
 * Warns that unsaved routine edits will be lost, and records each button tap as an analytics
 * action. Continue tells the editor view model, which is shared across the routine editor graph,
 * to discard. It then pops back past the editor fragment and finishes the activity if the stack is
 * left empty.
 */
package com.renlabex.education.android.ui.editor.routine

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

class RoutineEditorDiscardWarningDialogFragment : BaseDialogFragment() {

    private val viewModel: RoutineEditorViewModel by hiltNavGraphViewModels<RoutineEditorViewModelImpl>(R.id.routine_editor_navigation)
    /**
     * Declared as a getter, so the value is returned on each access rather than kept in a backing
     * field.
     */
    override val screenName: Screen
        get() = Screen.RoutineEditorDiscardDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.routine_editor_discard_changes_warning_alert_title)
            .setMessage(R.string.routine_editor_discard_changes_warning_alert_message)
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.RoutineEditorTappedDiscardChangesCancel)
            }
            .setNegativeButton(R.string.routine_editor_discard_changes_warning_alert_continue_action) { _, _ ->
                track(Action.RoutineEditorTappedDiscardChangesContinue)
                viewModel.confirmDiscard()
                val navController = findNavController()
                // The inclusive flag pops routineEditorFragment itself; with false, the editor
                // would stay on screen after the discard.
                navController.popBackStack(R.id.routineEditorFragment, true)
                // Nothing left in the graph, so close the hosting activity
                if (navController.currentDestination == null) {
                    requireActivity().finish()
                }
            }
            .create()
    }
}
