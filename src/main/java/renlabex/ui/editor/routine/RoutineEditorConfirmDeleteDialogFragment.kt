/*
 * Asks the user to confirm deleting the routine being edited. Cancel only records an analytics
 * action. Confirm records one, tells the shared editor view model to delete, then leaves the
 * editor.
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

class RoutineEditorConfirmDeleteDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the routine editor navigation graph, so this dialog reaches the same view model
     * instance as the editor screen.
     */
    private val viewModel: RoutineEditorViewModel by hiltNavGraphViewModels<RoutineEditorViewModelImpl>(R.id.routine_editor_navigation)

    override val screenName = Screen.RoutineEditorDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.routine_editor_delete_title)
            .setMessage(R.string.routine_editor_delete_message)
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.RoutineEditorTappedCancelDelete)
            }
            .setNegativeButton(R.string.routine_editor_delete_action_title) { _, _ ->
                track(Action.RoutineEditorTappedConfirmDelete)
                // Runs while the editor graph is still on the back stack, before the pop below
                // removes it.
                viewModel.confirmDelete()

                findNavController().apply {
                    // Pop the routine editor and everything above it.
                    popBackStack(R.id.routineEditorFragment, true)
                    // A null destination means the pop emptied the back stack, as when the editor
                    // was the first screen, so the activity is closed.
                    if (currentDestination == null) {
                        requireActivity().finish()
                    }
                }
            }
            .create()
    }
}
