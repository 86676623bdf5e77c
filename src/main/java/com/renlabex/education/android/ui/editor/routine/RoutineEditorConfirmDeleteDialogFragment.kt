/*
 * Shows a confirmation alert for deleting the routine being edited, and records which button the
 * user tapped in analytics. Cancel only records the tap. Delete asks the shared editor view model
 * to delete, pops the navigation stack through the editor screen, and finishes the activity when
 * no destination remains.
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

class RoutineEditorConfirmDeleteDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the routine editor navigation graph, so this dialog acts on the same view model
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
                viewModel.confirmDelete()
                val navController = findNavController()
                // Passing true also pops the editor fragment and everything above it, including
                // this dialog.
                navController.popBackStack(R.id.routineEditorFragment, true)
                // Nothing left in the graph, so close the hosting activity
                if (navController.currentDestination == null) {
                    requireActivity().finish()
                }
            }
            .create()
    }
}
