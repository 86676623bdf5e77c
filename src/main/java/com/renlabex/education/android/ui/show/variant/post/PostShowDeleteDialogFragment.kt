/*
 * Shows a confirmation dialog for deleting a post. Confirming asks the shared post view model to
 * delete the post and then pops the post screen off the navigation stack; Cancel only closes the
 * dialog.
 */
package com.renlabex.education.android.ui.show.variant.post

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

internal class PostShowDeleteDialogFragment : BaseDialogFragment() {

    /**
     * hiltNavGraphViewModels scopes this view model to the R.id.post_show_navigation back stack
     * entry, so the dialog works on the same instance as the other destinations in that graph.
     */
    private val parentViewModel: PostShowViewModel by hiltNavGraphViewModels<PostShowViewModelImpl>(R.id.post_show_navigation)

    private val screenName = Screen.PostShowDeleteDialog
    override fun getScreenName(): Screen = screenName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.messages_show_post_delete_post_title))
            .setMessage(getString(R.string.messages_show_post_delete_post_message))
            .setNeutralButton(R.string.cancel_button, null)
            .setNegativeButton(R.string.delete_button) { _, _ ->
                parentViewModel.delete()

                // Leave the post screen; close the activity if nothing is left to show
                with(findNavController()) {
                    // The true flag pops postShowFragment itself along with every destination
                    // above it, this dialog included.
                    popBackStack(R.id.postShowFragment, true)
                    if (currentDestination == null) requireActivity().finish()
                }
            }
            .create()
    }
}
