/*
 * Turns a list of pending comment requests into the story comment descriptors among them, keeping
 * their order.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor

import io.reactivex.rxjava3.functions.Function

internal object PendingCommentsToDescriptors : Function<List<CommentRequestDescriptor>, List<StoryCommentDescriptor>> {
    /**
     * mapNotNull drops requests whose type is not Story; an empty input gives an empty list.
     */
    override fun apply(
        pendingComments: List<CommentRequestDescriptor>
    ) = pendingComments.mapNotNull { it.storyCommentDescriptor }
}
