/*
 * Wraps a comment descriptor in PostCommentStateChangeInfo.Error, so a descriptor stream becomes a
 * stream of error state changes.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ErrorStateMapper : Function<PostCommentDescriptor, PostCommentStateChangeInfo.Error> {
    override fun apply(it: PostCommentDescriptor): PostCommentStateChangeInfo.Error {
        return PostCommentStateChangeInfo.Error(it)
    }
}
