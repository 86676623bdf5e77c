/*
 * Shows a confirmation dialog for deleting one response. On confirmation, it asks the note show
 * view model to delete the comment named by the noteCommentDescriptor navigation argument.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class NoteShowResponseDeleteDialogFragment : BaseDialogFragment() {
  /**
   * The view model is scoped to the note_show_navigation graph, so this dialog shares the same
   * instance with the other screens in that graph and must be shown inside it.
   */
  private val parentViewModel: NoteShowViewModel by hiltNavGraphViewModels<NoteShowViewModelImpl>(
      R.id.note_show_navigation)

  private val args by navArgs<NoteShowResponseDeleteDialogFragmentArgs>()

  override val screenName: Screen = Screen.ResponseDeleteDialog

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext())
        .setTitle(getString(R.string.responses_delete_response_title))
        .setMessage(getString(R.string.responses_delete_response_message))
        .setNeutralButton(R.string.cancel_button, null)
        .setNegativeButton(R.string.delete_button) { _, _ ->
          parentViewModel.deleteResponse(args.noteCommentDescriptor)
        }.create()
  }
}
