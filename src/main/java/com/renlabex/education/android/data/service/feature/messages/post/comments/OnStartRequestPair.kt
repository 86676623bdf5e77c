/*
 * Rx function that pairs the resolved request service with a fixed comment descriptor; the
 * descriptor is captured once at construction and reused for every emission.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal class OnStartRequestPair(private val descriptor: PostCommentDescriptor) :
    Function<CommentsRequestService, Pair<CommentsRequestService, PostCommentDescriptor>> {
    override fun apply(it: CommentsRequestService): Pair<CommentsRequestService, PostCommentDescriptor> {
        return Pair(it, descriptor)
    }
}
