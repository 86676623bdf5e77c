/*
 * Wraps the single channel object found under the channel key.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelResponse(
  val channel: Channel
)
