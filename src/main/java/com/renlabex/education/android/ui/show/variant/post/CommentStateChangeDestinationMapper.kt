/*
 * Maps a comment state change to an optional destination that points at that comment.
 * ScrollToDestinationMapper applies it to the comment state stream through compactMap.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.post.comments.PostCommentStateChangeInfo

internal object CommentStateChangeDestinationMapper :
    (PostCommentStateChangeInfo) -> Optional<PostShowDestinationPoint> {
    override fun invoke(stateChange: PostCommentStateChangeInfo): Optional<PostShowDestinationPoint> {
        // The when covers all four shown cases with no else branch. Error, Enqueued and Uploaded
        // all carry the comment's descriptor. A retry maps to empty, so it produces no
        // destination.
        return when (stateChange) {
            is PostCommentStateChangeInfo.Error,
            is PostCommentStateChangeInfo.Enqueued,
            is PostCommentStateChangeInfo.Uploaded -> {
                PostShowDestinationPoint.Comment(stateChange.postCommentDescriptor).toOptional()
            }

            is PostCommentStateChangeInfo.Retried -> Optional.empty()
        }
    }
}
