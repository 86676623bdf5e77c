/*
 * Wraps a comment descriptor in PostCommentStateChangeInfo.Enqueued, so a descriptor stream
 * becomes a stream of enqueued state changes.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import io.reactivex.rxjava3.functions.Function

internal object EnqueuedStateMapper : Function<PostCommentDescriptor, PostCommentStateChangeInfo.Enqueued> {
    override fun apply(it: PostCommentDescriptor): PostCommentStateChangeInfo.Enqueued {
        return PostCommentStateChangeInfo.Enqueued(it)
    }
}
