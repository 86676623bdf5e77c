/*
 * Shows a confirmation dialog before deleting a story. The delete button calls delete() on the
 * view model scoped to the story_show_navigation graph, then leaves the story screen, and finishes
 * the activity if that empties the back stack.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.app.Dialog
import android.os.Bundle
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

internal class StoryShowDeleteDialogFragment : BaseDialogFragment() {
    /**
     * Scoped to the story_show_navigation graph rather than to this dialog, so any destination in
     * that graph that requests it the same way gets this same instance.
     */
    private val parentViewModel: StoryShowViewModel by hiltNavGraphViewModels<StoryShowViewModelImpl>(R.id.story_show_navigation)

    override val screenName = Screen.StoryShowDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.story_show_delete_alert_title))
            .setMessage(getString(R.string.story_show_delete_alert_message))
            .setNeutralButton(R.string.cancel_button, null)
            .setNegativeButton(R.string.delete_button) { _, _ ->
                parentViewModel.delete()
                with (findNavController()) {
                    // Passing true as inclusive pops storyShowFragment itself and every entry
                    // above it, including this dialog.
                    popBackStack(R.id.storyShowFragment, true)
                    if (currentDestination == null) {
                        // Nothing left on the back stack, so close the activity
                        requireActivity().finish()
                    }
                }
            }
            .create()
}
