/*
 * Cancels creation of a story comment by passing the request descriptor obtained from the paired
 * StoryCommentDescriptor to the paired CommentsRequestService.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

internal object CancelCommentCreationConsumer : Consumer<Pair<CommentsRequestService, StoryCommentDescriptor?>> {
    override fun accept(pair: Pair<CommentsRequestService, StoryCommentDescriptor?>) {
        val (service, descriptor) = pair
        // A null descriptor throws NullPointerException before the service is called.
        service.cancelCommentCreation(descriptor!!.getCommentRequestDescriptor())
    }
}
