/*
 * Wraps each request info's postCommentInfo in a ConcreteChannelPostCommentPreview, keeping list
 * order and size; an empty list maps to an empty list.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelPostCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object CommentRequestInfoToPreviewMapper :
    Function<List<ChannelPostCommentRequestInfo>, List<ConcreteChannelPostCommentPreview>> {
    override fun apply(requestInfos: List<ChannelPostCommentRequestInfo>): List<ConcreteChannelPostCommentPreview> =
        requestInfos.map { ConcreteChannelPostCommentPreview(it.postCommentInfo) }
}
