/*
 * Has the same shape as SignIn, a required classroomId, but is a separate type.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Serializable

@Serializable
data class SignOut(
    val classroomId: String
)
