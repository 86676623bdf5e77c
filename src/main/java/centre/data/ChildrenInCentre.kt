/*
 * Holds a child's id, display name and a profile medium that is never null.
 */
package centre.data

import renlabex.data.api.model.entity.Media

data class ChildrenInCentre(
    val id: String,
    val display_name: String,
    val profile_medium: Media,
)
