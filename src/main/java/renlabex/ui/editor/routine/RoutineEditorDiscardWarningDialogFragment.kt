/*
 * Warns that unsaved routine edits will be lost. Cancel only records an analytics action. Continue
 * records one, tells the shared editor view model to discard, then pops the editor.
 */
package renlabex.ui.editor.routine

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

class RoutineEditorDiscardWarningDialogFragment : BaseDialogFragment() {

    /**
     * Resolved from the routine editor graph's back stack entry, so it holds the same edits the
     * editor screen made.
     */
    private val viewModel: RoutineEditorViewModel by hiltNavGraphViewModels<RoutineEditorViewModelImpl>(R.id.routine_editor_navigation)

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
                // Called before the pop, while the editor graph entry that scopes this view model
                // still exists.
                viewModel.confirmDiscard()

                findNavController().apply {
                    // Pop the routine editor and everything above it.
                    popBackStack(R.id.routineEditorFragment, true)
                    // Nothing left after popping means the editor was the bottom of the stack, so
                    // the activity is finished instead of leaving an empty host.
                    if (currentDestination == null) {
                        requireActivity().finish()
                    }
                }
            }
            .create()
    }
}
