/*
 * Like SearchInClassroom, except display_name here is non-null.
 */
package classroom.data

import renlabex.data.api.model.entity.Media

data class ChildrenInRoom(
  val id: String,
  val display_name: String,
  val profile_medium: Media,
)
