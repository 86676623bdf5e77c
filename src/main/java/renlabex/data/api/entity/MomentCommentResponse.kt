/*
 * Wraps the single reaction returned for a moment comment.
 */
package renlabex.data.api.entity

data class MomentCommentResponse(val reaction: MomentReaction)
