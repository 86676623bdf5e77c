package renlabex.ui.show.variant.note

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

/**
 * A [DialogFragment] displayed when a user tries to delete a response for a note.
 */
class NoteShowResponseDeleteDialogFragment : BaseDialogFragment() {

  /**
   * This value reports the dialog to analytics as a separate screen from the note show screen.
   */
  override val screenName = Screen.ResponseDeleteDialog

  private val args by navArgs<NoteShowResponseDeleteDialogFragmentArgs>()

  /**
   * The view model is shared across note_show_navigation, so the delete runs on the same instance
   * the note screen uses, and it lives as long as that graph is on the back stack.
   */
  private val parentViewModel: NoteShowViewModel by hiltNavGraphViewModels<NoteShowViewModelImpl>(R.id.note_show_navigation)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
      .setTitle(getString(R.string.responses_delete_response_title))
      .setMessage(getString(R.string.responses_delete_response_message))
      .setNeutralButton(R.string.cancel_button, null)
      .setNegativeButton(R.string.delete_button) { _, _ ->
        parentViewModel.deleteResponse(args.noteCommentDescriptor)
        // Leaves the back stack now, so the error dialog that a fast failure opens is reached
        // from the screen, not from this dialog
        findNavController().popBackStack()
      }
      .create()
}
