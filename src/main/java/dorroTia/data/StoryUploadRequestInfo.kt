/*
 * Holds one story upload request as read-only values: the request's own id, story id, submit flag
 * and save status, next to the saved story and a flat set of story fields with counts,
 * permissions, dirty flag and timestamps.
 */
package dorroTia.data

import java.util.Date
import renlabex.data.api.entity.Story
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.StorySaveStatus

/**
 * The names id_, story_id_ and status_ keep these fields apart from the same-named request fields
 * id, story_id and status, so the two sets are never confused.
 */
data class StoryUploadRequestInfo(
    val id: String,
    val story_id: String?,
    val submit: Boolean?,
    val status: StorySaveStatus,
    val saved_story: Story?,
    val saved_story_status: StoryStatus?,
    val id_: String,
    val story_id_: String?,
    val centre_id: String?,
    val user_id: String,
    val preferred_room_id: String?,
    val title: String?,
    val display_subtitle: String?,
    val excerpt: String?,
    val content: StoryBlock,
    val media: List<Media>?,
    val status_: StoryStatus?,
    val likes_count: Long?,
    val comments_count: Long?,
    val views_count: Long?,
    val permissions: StoryPermissions?,
    val is_dirty : Boolean,
    val date: Date,
    val created_at: Date,
    val updated_at: Date,
    val children: String,
    val learning_tags: String,
    val media_uploads: String
)
