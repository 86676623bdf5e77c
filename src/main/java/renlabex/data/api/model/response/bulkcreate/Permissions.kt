/*
 * Decodes a single edit flag, which is required because it has no default.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Serializable

@Serializable
data class Permissions(
    val edit: Boolean
)
