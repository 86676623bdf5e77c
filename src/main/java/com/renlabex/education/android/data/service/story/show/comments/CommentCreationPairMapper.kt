package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Function

/**
 * RxJava 3 mapper class: pairs the comments request service with the
 * descriptor of the comment to act on.
 */
internal class CommentCreationPairMapper(
    private val descriptor: StoryCommentDescriptor
) : Function<CommentsRequestService, Pair<CommentsRequestService, StoryCommentDescriptor>> {
    /**
     * The descriptor is fixed at construction, so each emitted service is paired with that same
     * comment descriptor.
     */
    override fun apply(
        it: CommentsRequestService
    ) = Pair(it, descriptor)
}
