/*
 * Shows a confirmation dialog for deleting draft stories, with its title taken from the count nav
 * argument. Confirming writes true under "delete_stories" into the previous back stack entry's
 * SavedStateHandle, so the screen that opened the dialog can watch that key. Cancelling writes
 * nothing.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class DraftStoriesDeleteDialogFragment : BaseDialogFragment() {

    private val args: DraftStoriesDeleteDialogFragmentArgs by navArgs()

    override val screenName = Screen.DraftStoriesDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val deleteDialogCount = args.count

        // A count of exactly 1 gets the singular title with no format argument; any other value,
        // including 0, gets the plural title formatted with the count, for example 3.
        val title =
            if (args.count == 1) getString(R.string.story_index_delete_draft_confirm_title)
            else getString(R.string.story_index_delete_drafts_confirm_title, deleteDialogCount)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setNeutralButton(R.string.cancel_button, null)
            .setNegativeButton(R.string.delete_button) { _, _ ->
                // Report the confirmed deletion back to the previous screen
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "delete_stories",
                    true
                )
            }
            .create()
    }
}
