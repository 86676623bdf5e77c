/*
 * A titled group of users who receive channel posts.
 */
package renlabex.data.api.entity

import renlabex.data.api.model.entity.User

data class ChannelRecipientsGroup(
    val title: String,
    val users: List<User>
)
