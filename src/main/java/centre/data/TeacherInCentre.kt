/*
 * Holds a teacher's id and display name; unlike ChildrenInCentre, profile_medium may be null.
 */
package centre.data

import renlabex.data.api.model.entity.Media

data class TeacherInCentre(
    val id: String,
    val display_name: String,
    val profile_medium: Media?,
)
