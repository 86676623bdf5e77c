package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Consumer

/**
 * RxJava 3 consumer that asks the comments request service to retry
 * creating the given comment.
 */
internal object CommentRetryConsumer : Consumer<Pair<CommentsRequestService, StoryCommentDescriptor?>> {
    override fun accept(
        pair: Pair<CommentsRequestService, StoryCommentDescriptor?>
    ) {
        val (service, descriptor) = pair
        // The descriptor must be non-null here; a null second element throws a
        // NullPointerException instead of retrying.
        service.retryCommentCreation(descriptor!!.commentRequestDescriptor)
    }
}
