/*
 * Joins a channel post comment with its author's preview row and flattens both into one comment
 * info entity.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import channel.data.ChannelPostComment
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentInfo
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

data class ChannelPostCommentRequestInfo(
    val comment: ChannelPostComment,
    val user: UserPreviewRow
) {
    /**
     * Built anew on each read; a null media list becomes an empty list, and the other fields pass
     * through as they are.
     */
    val postCommentInfo: ChannelPostCommentInfo
        get() = ChannelPostCommentInfo(
            comment.id,
            comment.item_id,
            comment.channel_id,
            comment.message,
            comment.author_label,
            user,
            comment.media ?: listOf(),
            comment.permissions,
            comment.created_at,
            comment.updated_at
        )
}
