/*
 * Puts channel users into one group that has its own id and name.
 */
package renlabex.data.api.entity

import renlabex.data.api.model.entity.User

data class ChannelGroupedUsers(
    val id: String,
    val name: String,
    val users: List<User>
)
