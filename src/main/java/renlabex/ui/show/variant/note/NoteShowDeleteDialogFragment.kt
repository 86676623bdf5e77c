/*
 * Shows a confirmation dialog for deleting a note. It shares the note screen's view model, scoped
 * to the note show navigation graph, so the delete acts on the same state. Cancel only records
 * analytics. Confirm records analytics, asks the view model to delete, and then leaves the note
 * screen.
 */
package renlabex.ui.show.variant.note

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

class NoteShowDeleteDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the note show navigation graph, so this dialog and the note screen get the same
     * view model instance.
     */
    private val parentViewModel: NoteShowViewModel by hiltNavGraphViewModels<NoteShowViewModelImpl>(R.id.note_show_navigation)

    override val screenName: Screen = Screen.NoteShowDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.note_show_delete_alert_title))
            .setMessage(getString(R.string.note_show_delete_alert_message))
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                Action.NoteShowTappedCancelDelete.track()
            }
            .setNegativeButton(R.string.delete_button) { _, _ ->
                Action.NoteShowTappedConfirmDelete.track()
                parentViewModel.delete()
                // popBackStack with inclusive true removes noteShowFragment as well. A null
                // currentDestination afterwards means nothing remains on the back stack.
                findNavController().run {
                    // Leave the note screen; close the activity if nothing is left to show.
                    popBackStack(R.id.noteShowFragment, true)
                    if (currentDestination == null) {
                        requireActivity().finish()
                    }
                }
            }
            .create()
}
