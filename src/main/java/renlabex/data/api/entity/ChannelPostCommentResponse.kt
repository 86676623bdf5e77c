/*
 * Wraps a single comment read from the JSON key comment.
 */
package renlabex.data.api.entity

data class ChannelPostCommentResponse(
    val comment: ChannelPostComment
)
