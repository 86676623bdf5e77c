/*
 * Shows a dialog asking the user to confirm deleting a comment response. The navigation arguments
 * carry the comment descriptor. Pressing Delete records an analytics action and then asks the
 * moment show view model to delete that descriptor. Pressing Cancel only closes the dialog.
 */
package com.renlabex.education.android.ui.show.variant.moment

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

/** Displays a dialog asking for confirmation to delete a moment comment response. */
class MomentShowResponseDeleteDialogFragment : BaseDialogFragment() {
  override val screenName: Screen = Screen.ResponseDeleteDialog

  /**
   * The arguments are read lazily from the bundle that MomentShowFragmentDirections fills, keyed
   * "type" and "momentCommentDescriptor".
   */
  private val args: MomentShowResponseDeleteDialogFragmentArgs by navArgs()

  /**
   * The view model is scoped to the moment_show_navigation graph, so any destination in that graph
   * that asks for it this way gets the same instance while the graph is on the back stack.
   */
  private val parentViewModel: MomentShowViewModel
      by hiltNavGraphViewModels<MomentShowViewModelImpl>(R.id.moment_show_navigation)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      MaterialAlertDialogBuilder(requireContext())
          .setTitle(getString(R.string.responses_delete_response_title))
          .setMessage(getString(R.string.responses_delete_response_message))
          .setNeutralButton(R.string.cancel_button, null)
          .setNegativeButton(R.string.delete_button) { _, _ ->
            track(Action.MomentShowDeletedResponse)
            // The action is tracked before the deletion request, so it is recorded whatever the
            // deletion's outcome.
            parentViewModel.deleteResponse(args.momentCommentDescriptor)
          }
          .create()
}
