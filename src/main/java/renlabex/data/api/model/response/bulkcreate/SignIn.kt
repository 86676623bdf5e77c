/*
 * Decodes the classroom id carried by an Event's optional signIn field.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Serializable

@Serializable
data class SignIn(
    val classroomId: String
)
