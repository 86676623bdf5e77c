/*
 * Flat immutable record that holds story fields, counters, permissions, a second id_ with
 * display_name and profile_medium, and save state together in one row. Being a data class, it gets
 * equals, hashCode and copy over every field.
 */
package dorroTia.data

import java.util.Date
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.StorySaveStatus

/**
 * Only id, user_id, content, is_dirty, the three dates, id_, save_status and the three trailing
 * Strings are non-null. children, learning_tags and media_uploads are held as plain Strings, not
 * lists.
 */
data class PendingStoryRequestInfo(
    val id: String,
    val story_id: String?,
    val centre_id: String?,
    val user_id: String,

    val preferred_room_id: String?,
    val title: String?,
    val display_subtitle: String?,
    val excerpt: String?,
    val content: StoryBlock,

    val media: List<Media>?,
    val status: StoryStatus?,
    val likes_count: Long?,
    val comments_count: Long?,
    val views_count: Long?,

    val permissions: StoryPermissions?,
    val is_dirty: Boolean,
    val date: Date,
    val created_at: Date,
    val updated_at: Date,

    val id_: String,
    val display_name: String?,
    val profile_medium: Media?,

    val save_status: StorySaveStatus,
    val save_submit: Boolean?,
    val saved_story_status: StoryStatus?,

    val children: String,
    val learning_tags: String,
    val media_uploads: String
)
