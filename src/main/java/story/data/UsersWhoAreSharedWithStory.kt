/*
 * Wraps a nullable list of CentreTeacher entries in shared_education_contributors.
 */
package story.data

import renlabex.data.api.entity.CentreTeacher

public data class UsersWhoAreSharedWithStory(
  public val shared_education_contributors: List<CentreTeacher>?,
)
