/*
 * Shows a confirmation dialog for deleting a story response. Cancel only records an analytics
 * action. Delete records its own action and then asks the shared story show view model to delete
 * the response named by the navigation arguments.
 */
package com.renlabex.education.android.ui.show.variant.story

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

class StoryShowResponseDeleteDialogFragment : BaseDialogFragment() {

    private val args: StoryShowResponseDeleteDialogFragmentArgs by navArgs()
    /**
     * The view model is scoped to the story_show_navigation graph, so every destination in that
     * graph shares this instance instead of the dialog creating its own.
     */
    private val parentViewModel: StoryShowViewModel by hiltNavGraphViewModels<StoryShowViewModelImpl>(R.id.story_show_navigation)
    override val screenName: Screen = Screen.ResponseDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.responses_delete_response_title))
            .setMessage(getString(R.string.responses_delete_response_message))
            .setNeutralButton(R.string.cancel_button) { _, _ -> track(Action.StoryShowTappedCancelDelete) }
            .setNegativeButton(R.string.delete_button) { _, _ ->
                track(Action.StoryShowTappedConfirmDelete)
                // The confirm action is tracked before this call, so it is logged even if the
                // deletion itself goes wrong.
                parentViewModel.deleteResponse(args.storyCommentDescriptor)
            }
            .create()
    }

}
