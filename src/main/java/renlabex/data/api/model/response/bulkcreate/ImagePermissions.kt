/*
 * Decodes two flags, share and save. Neither has a default, so both keys are required.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Serializable

@Serializable
data class ImagePermissions(
    val share: Boolean,
    val save: Boolean
)
