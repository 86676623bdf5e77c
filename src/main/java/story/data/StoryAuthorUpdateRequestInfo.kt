/*
 * Pairs a save record's id, status and saved Story with its story, optional centre and teacher.
 */
package story.data

import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus

public data class StoryAuthorUpdateRequestInfo(
  public val id: String,
  public val status: StoryAuthorSaveStatus,
  public val saved_story: renlabex.data.api.entity.Story?,
  public val story_id: String,
  public val centre_id: String?,
  public val teacher_id: String,
)
