/*
 * Holds one child row: an identifier, a display name and a profile Media value.
 */
package evmeMex.data

import renlabex.data.api.model.entity.Media

data class Child(
    val id: String,
    val display_name: String,
    val profile_medium: Media
)
