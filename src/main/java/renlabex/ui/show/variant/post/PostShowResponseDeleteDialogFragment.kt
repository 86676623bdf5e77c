/*
 * Shows a confirmation dialog before a response is deleted, and records an analytics action for
 * whichever button is tapped. On delete, it passes the descriptor it received through navigation
 * arguments to the view model scoped to the post_show_navigation graph. Other destinations in that
 * graph can obtain the same view model instance.
 */
package renlabex.ui.show.variant.post

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.base.BaseDialogFragment
import renlabex.R

class PostShowResponseDeleteDialogFragment : BaseDialogFragment() {
  override val screenName: Screen = Screen.ResponseDeleteDialog

  /**
   * This value is read lazily from the fragment's arguments bundle, which the screen's navigation
   * action fills under "postCommentDescriptor".
   */
  private val args: PostShowResponseDeleteDialogFragmentArgs by navArgs()

  /**
   * Scoping the view model to the navigation graph gives the same instance the post show screen
   * holds, so a delete started here changes that screen's state.
   */
  private val parentViewModel: PostShowViewModel by
      hiltNavGraphViewModels<PostShowViewModelImpl>(R.id.post_show_navigation)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext()).apply {
      setTitle(getString(R.string.responses_delete_response_title))
      setMessage(getString(R.string.responses_delete_response_message))
      // Cancel only records the action; the alert dialog closes itself when any of its buttons is
      // tapped.
      setNeutralButton(R.string.cancel_button, { _, _ ->
        track(Action.MessagesShowTappedCancelDelete)
      })
      setNegativeButton(R.string.delete_button, { _, _ ->
        track(Action.MessagesShowTappedConfirmDelete)
        // The delete request is sent before the back stack is popped, using the descriptor from
        // the navigation arguments.
        parentViewModel.deleteResponse(args.postCommentDescriptor)
        // Leaves the back stack now, so the error dialog that a fast failure opens is reached
        // from the screen, not from this dialog
        findNavController().popBackStack()
      })
    }.create()
  }
}
