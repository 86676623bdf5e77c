/*
 * Wraps a nullable list of User values, null when not given.
 */
package renlabex.data.api.model.entity

data class UsersResponse(
    val users: List<User>? = null
)
