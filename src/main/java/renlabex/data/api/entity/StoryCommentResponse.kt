/*
 * Response wrapper holding the single comment returned under a comment key.
 */
package renlabex.data.api.entity

data class StoryCommentResponse(
    val comment: StoryComment
)
