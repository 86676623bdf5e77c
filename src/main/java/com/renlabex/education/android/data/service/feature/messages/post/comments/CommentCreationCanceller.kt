/*
 * Cancels a pending comment creation on the paired CommentsRequestService, using the request
 * descriptor taken from the paired post comment descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Consumer

internal object CommentCreationCanceller : Consumer<Pair<CommentsRequestService, PostCommentDescriptor?>> {
    override fun accept(pair: Pair<CommentsRequestService, PostCommentDescriptor?>) {
        val (service, postCommentDescriptor) = pair
        // The descriptor is typed nullable but force-unwrapped, so a pair with a null second value
        // throws NullPointerException here.
        service.cancelCommentCreation(postCommentDescriptor!!.getCommentRequestDescriptor())
    }
}
