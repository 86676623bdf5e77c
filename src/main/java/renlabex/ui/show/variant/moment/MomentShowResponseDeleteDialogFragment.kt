package renlabex.ui.show.variant.moment

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.base.BaseDialogFragment

class MomentShowResponseDeleteDialogFragment : BaseDialogFragment() {

  // Shared with the other screens of the moment show navigation graph
  private val parentViewModel: MomentShowViewModel by hiltNavGraphViewModels<MomentShowViewModelImpl>(R.id.moment_show_navigation)

  override val screenName: Screen = Screen.ResponseDeleteDialog

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext())
        .setTitle(getString(R.string.responses_delete_response_title))
        .setMessage(getString(R.string.responses_delete_response_message))
        .setNeutralButton(R.string.cancel_button, null)
        .setNegativeButton(R.string.delete_button) { _, _ ->
          track(Action.MomentShowDeletedResponse)
          // Deletes through the shared view model, so the screen that opened this dialog sees the
          // result without a result callback.
          parentViewModel.deleteResponse(args.momentCommentDescriptor)
          // Leaves the back stack now, so the error dialog that a fast failure opens is reached
          // from the screen, not from this dialog
          findNavController().popBackStack()
        }
        .create()
  }

  /**
   * Arguments are read lazily, so they are resolved on the first button press, after the fragment
   * is attached.
   */
  private val args: MomentShowResponseDeleteDialogFragmentArgs by navArgs()
}
