/*
 * Wraps a comment descriptor in PostCommentStateChangeInfo.Uploaded, so a descriptor stream
 * becomes a stream of uploaded state changes.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import io.reactivex.rxjava3.functions.Function

internal object UploadedStateMapper : Function<PostCommentDescriptor, PostCommentStateChangeInfo.Uploaded> {
    override fun apply(it: PostCommentDescriptor): PostCommentStateChangeInfo.Uploaded {
        return PostCommentStateChangeInfo.Uploaded(it)
    }
}
