/*
 * Immutable record with the same three fields as SearchInCentre, display_name nullable.
 */
package child.data

import renlabex.data.api.model.entity.Media

data class SearchInClassroom(
  val id: String,
  val display_name: String?,
  val profile_medium: Media,
)
