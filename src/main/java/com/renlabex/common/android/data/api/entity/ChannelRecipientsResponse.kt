/*
 * Wraps the titled recipient groups found under the recipients key.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelRecipientsResponse(
  val recipients: List<ChannelRecipientsGroup>
)
