/*
 * Pairs one title with the users listed under it.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.model.entity.User

data class ChannelRecipientsGroup(
  val title: String,
  val users: List<User>
)
