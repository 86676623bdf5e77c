/*
 * Asks the user to confirm deleting the note and reports the choice through analytics. Confirming
 * tells the shared note view model to delete, then leaves the note screen through navigation. The
 * view model is looked up in the note_show_navigation graph scope, so the dialog works on the same
 * instance as the other screens in that graph.
 */
package com.renlabex.education.android.ui.show.variant.note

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

class NoteShowDeleteDialogFragment : BaseDialogFragment() {

  /**
   * Scoped to the navigation graph rather than to this dialog, so delete() reaches the view model
   * the note screen already holds.
   */
  private val parentViewModel: NoteShowViewModel by hiltNavGraphViewModels<NoteShowViewModelImpl>(
    R.id.note_show_navigation
  )

  override val screenName: Screen = Screen.NoteShowDeleteDialog

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(getString(R.string.note_show_delete_alert_title))
      .setMessage(getString(R.string.note_show_delete_alert_message))
      .setNeutralButton(R.string.cancel_button) { _, _ ->
        track(Action.NoteShowTappedCancelDelete)
      }
      .setNegativeButton(R.string.delete_button) { _, _ ->
        track(Action.NoteShowTappedConfirmDelete)
        parentViewModel.delete()

        val navController = findNavController()

        // With inclusive set to true, noteShowFragment is popped along with this dialog above it.
        navController.popBackStack(destinationId = R.id.noteShowFragment, inclusive = true)

        // Nothing left on the back stack: close the hosting activity.
        if (navController.currentDestination == null) {
          requireActivity().finish()
        }
      }.create()
  }
}
