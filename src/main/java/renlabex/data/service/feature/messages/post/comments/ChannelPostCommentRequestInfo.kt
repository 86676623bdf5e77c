/*
 * Pairs a stored channel post comment with its author's preview row, so both can be turned into
 * one ChannelPostCommentInfo when needed.
 */
package renlabex.data.service.feature.messages.post.comments

import channel.data.ChannelPostComment
import renlabex.data.service.feature.messages.entity.ChannelPostCommentInfo
import renlabex.data.service.story.entity.UserPreviewRow

data class ChannelPostCommentRequestInfo(
    val comment: ChannelPostComment,
    val user: UserPreviewRow,
) {
    /**
     * A getter with no backing field, so every read builds a new object; a null media value
     * becomes empty, and the other fields pass through unchanged.
     */
    val postCommentInfo: ChannelPostCommentInfo get() = ChannelPostCommentInfo(
        id = comment.id,
        itemId = comment.item_id,
        channelId = comment.channel_id,
        message = comment.message,
        authorLabel = comment.author_label,
        user = user,
        media = comment.media.orEmpty(),
        permissions = comment.permissions,
        createdAt = comment.created_at,
        updatedAt = comment.updated_at
    )
}
