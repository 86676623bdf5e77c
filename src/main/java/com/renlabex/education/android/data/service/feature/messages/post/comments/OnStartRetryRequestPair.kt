/*
 * Pairs the resolved request service with the captured descriptor of a comment to retry, yielding
 * the Pair shape that OnStartRetryCommentCreation destructures.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal class OnStartRetryRequestPair(private val descriptor: PostCommentDescriptor) :
    Function<CommentsRequestService, Pair<CommentsRequestService, PostCommentDescriptor>> {
    override fun apply(it: CommentsRequestService): Pair<CommentsRequestService, PostCommentDescriptor> {
        return Pair(it, descriptor)
    }
}
