/*
 * Callback for deleting a response: it records the deleted-response analytics action, then hands
 * the view model a DeleteResponse route holding the show type and comment descriptor.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.story.show.StoryShowType

internal class DeleteResponseAction(
    private val viewModel: StoryShowViewModelImpl,
    private val type: StoryShowType,
    private val descriptor: StoryCommentDescriptor
) : () -> Unit {

    /**
     * Tracking runs before routing, so the action is recorded even if routing throws.
     */
    override fun invoke() {
        track(Action.StoryShowDeletedResponse)
        val route = StoryShowRoute.DeleteResponse(type, descriptor)
        viewModel.route(route)
    }

}
