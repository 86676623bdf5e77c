/*
 * Carries one story preview row with text, media lists, status, counts, permissions, contributors
 * and author fields. Only id, id_, date, updated_at and draft_comments_count must be non-null.
 */
package story.data

import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import java.util.Date

data class ReflectionPreviewIndex(
  val id: String,
  val title: String?,
  val display_subtitle: String?,
  val excerpt: String?,
  val preview_media: List<Media>?,
  val media: List<Media>?,
  val status: StoryStatus?,
  val likes_count: Long?,
  val comments_count: Long?,
  val date: Date,
  val updated_at: Date,
  val permissions: StoryPermissions?,
  val shared_education_contributors: List<CentreTeacher>?,
  val has_collaboration: Boolean?,
  val id_: String,
  val display_name: String?,
  val profile_medium: Media?,
  val draft_comments_count: Long
)
