/*
 * Same fields and types as All, including the non-null insertion_index.
 */
package classroom.data

import renlabex.data.api.model.entity.Media

data class OrderedRoomsInCentre(
  val id: String,
  val centre_id: String,
  val insertion_index: Long,
  val name: String,
  val profile_medium: Media,
)
