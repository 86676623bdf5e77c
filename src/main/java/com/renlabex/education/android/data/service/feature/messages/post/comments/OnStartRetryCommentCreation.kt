/*
 * Consumer that retries creation of a pending comment by converting its post descriptor back to a
 * Post-typed request descriptor; the descriptor must be non-null, as the !! throws otherwise.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Pair

internal object OnStartRetryCommentCreation :
    Consumer<Pair<CommentsRequestService, PostCommentDescriptor?>> {
    override fun accept(it: Pair<CommentsRequestService, PostCommentDescriptor?>) {
        val (service, descriptor) = it
        service.retryCommentCreation(descriptor!!.getCommentRequestDescriptor())
    }
}
