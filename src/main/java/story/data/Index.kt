/*
 * Holds one message row for a story_id, with media, timestamps and StoryCommentPermissions.
 */
package story.data

import java.util.Date
import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.api.model.entity.Media

/**
 * id, story_id, user_id, insertion_index and id_ are non-null; data-class equality compares id and
 * id_ separately.
 */
data class Index (
    val id: String,
    val story_id: String,
    val user_id: String,
    val insertion_index: Long,
    val author_label: String?,
    val message: String?,
    val media: List<Media>?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: StoryCommentPermissions?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?,
)
