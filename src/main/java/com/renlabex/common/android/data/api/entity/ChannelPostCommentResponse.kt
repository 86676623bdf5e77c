/*
 * Wraps the single comment object found under the comment key.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelPostCommentResponse(
  val comment: ChannelPostComment
)
