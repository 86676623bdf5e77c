/*
 * Holds a flat, immutable row of story preview fields, such as title, excerpt, media, status and
 * counts, together with id_, display_name and profile_medium. Kotlin generates equals, hashCode
 * and copy from every constructor field.
 */
package story.data

import java.util.Date
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

/**
 * Only id_ and draft_comments_count are non-null, so callers must supply both; id and id_ are
 * separate fields.
 */
data class DraftPreviewIndex (
    val id: String?,
    val title: String?,
    val display_subtitle: String?,
    val excerpt: String?,
    val preview_media: List<Media>?,
    val media: List<Media>?,
    val status: StoryStatus?,
    val likes_count: Long?,
    val comments_count: Long?,
    val date: Date?,
    val updated_at: Date?,
    val permissions: StoryPermissions?,
    val shared_education_contributors: List<CentreTeacher>?,
    val has_collaboration: Boolean?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?,
    val draft_comments_count: Long,
)
