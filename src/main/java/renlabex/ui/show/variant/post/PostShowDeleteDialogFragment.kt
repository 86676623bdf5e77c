/*
 * Shows a confirmation dialog for deleting a post. Pressing delete asks the view model shared
 * across the post_show_navigation graph to delete, then pops the post screen off the back stack.
 * If that empties the back stack, it finishes the activity.
 */
package renlabex.ui.show.variant.post

import android.app.Dialog
import android.os.Bundle

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class PostShowDeleteDialogFragment : BaseDialogFragment() {

	/**
	 * Scoped to the post_show_navigation graph, so delete() runs on the same view model instance
	 * that the other screens in that graph use.
	 */
	private val parentViewModel by hiltNavGraphViewModels<PostShowViewModelImpl>(R.id.post_show_navigation)

	override val screenName: Screen
		get() = Screen.PostShowDeleteDialog

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return MaterialAlertDialogBuilder(requireContext())
			.setTitle(getString(R.string.messages_show_post_delete_post_title))
			.setMessage(getString(R.string.messages_show_post_delete_post_message))
			.setNeutralButton(R.string.cancel_button, null)
			.setNegativeButton(R.string.delete_button) { _, _ ->
				parentViewModel.delete()
				findNavController().apply {
					// Passing true for inclusive removes postShowFragment itself along with this
					// dialog.
					popBackStack(R.id.postShowFragment, true)
					// Nothing left in the host's back stack, so close the host activity.
					if (currentDestination == null) {
						requireActivity().finish()
					}
				}
			}
			.create()
	}
}
