/*
 * Immutable classroom record whose insertion_index is non-null, unlike the one in Classroom.
 */
package classroom.data

import renlabex.data.api.model.entity.Media

data class All(
  val id: String,
  val centre_id: String,
  val insertion_index: Long,
  val name: String,
  val profile_medium: Media,
)
