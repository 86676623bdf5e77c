/*
 * Shows a confirmation alert before deleting one story response. Cancel only records an analytics
 * action. Delete records its own action, then asks the story-show view model to delete the
 * response named by the navigation argument, then pops this dialog. That view model is shared with
 * the other destinations of the story_show_navigation graph, so the deletion keeps running after
 * the dialog is gone.
 */
package renlabex.ui.show.variant.story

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

class StoryShowResponseDeleteDialogFragment : BaseDialogFragment() {
    /**
     * Read lazily from the fragment's arguments, so a missing or null argument only fails on first
     * access, which here is the delete tap.
     */
    private val args by navArgs<StoryShowResponseDeleteDialogFragmentArgs>()
    /**
     * Scoped to the story_show_navigation graph, so this is the same instance the story screen
     * uses; the graph must be on the back stack when this is first read.
     */
    private val parentViewModel: StoryShowViewModel by hiltNavGraphViewModels<StoryShowViewModelImpl>(R.id.story_show_navigation)

    override val screenName: Screen = Screen.ResponseDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.responses_delete_response_title))
            .setMessage(getString(R.string.responses_delete_response_message))
            .setNeutralButton(R.string.cancel_button) { _, _ ->
                track(Action.StoryShowTappedCancelDelete)
            }
            .setNegativeButton(R.string.delete_button) { _, _ ->
                track(Action.StoryShowTappedConfirmDelete)
                // The call is made before the pop, while the graph-scoped view model is still
                // reachable through this fragment.
                parentViewModel.deleteResponse(args.storyCommentDescriptor)
                // Leaves the back stack now, so the error dialog that a fast failure opens is reached
                // from the screen, not from this dialog
                findNavController().popBackStack()
            }
            .create()
    }
}
