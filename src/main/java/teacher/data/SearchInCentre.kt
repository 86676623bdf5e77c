/*
 * Row shape for a teacher search result, carrying an optional profile Media.
 */
package teacher.data

import renlabex.data.api.model.entity.Media

data class SearchInCentre(
    val id: String,
    val display_name: String?,
    val profile_medium: Media?,
)
