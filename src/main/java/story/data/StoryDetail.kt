/*
 * Holds one story's fields as an immutable value: content, media, status, counts, permissions,
 * dates and display fields, with children and learning tags kept as raw JSON strings.
 */
package story.data

import java.util.Date
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryLikes
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

/**
 * Only id, user_id, id_, the three dates and the two JSON strings are non-null; callers must
 * handle null for every other field.
 */
data class StoryDetail(
	val id: String,
	val centre_id: String?,
	val user_id: String,
	val title: String?,
	val display_subtitle: String?,
	val excerpt: String?,
	val content: StoryBlock?,
	val preview_media: List<Media>?,
	val media: List<Media>?,
	val status: StoryStatus?,
	val likes: StoryLikes?,
	val likes_count: Long?,
	val comments_count: Long?,
	val views_count: Long?,
	val permissions: StoryPermissions?,
	val date: Date,
	val created_at: Date,
	val updated_at: Date,
	val shared_education_contributors: List<CentreTeacher>?,
	val has_collaboration: Boolean?,
	val id_: String,
	val display_name: String?,
	val profile_medium: Media?,
	val children_json: String,
	val learning_tags_json: String
)
