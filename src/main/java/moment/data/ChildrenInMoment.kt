/*
 * Identifies one entry by id, display name and profile medium, all non-null.
 */
package moment.data

import renlabex.data.api.model.entity.Media

data class ChildrenInMoment(
        val id: String,
        val display_name: String,
        val profile_medium: Media
)
