/*
 * Wraps a list of comments, with a fixed page size of 15.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelPostCommentsResponse(
  val comments: List<ChannelPostComment>
) {
  companion object {
    const val PageSize = 15
  }
}
