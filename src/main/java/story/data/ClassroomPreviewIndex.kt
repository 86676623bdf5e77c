/*
 * Holds one story preview as an immutable value, combining story content, media, counts, dates,
 * permissions and contributors with author-style name and picture fields; it has no behaviour
 * beyond the equality, hashing, copy and destructuring Kotlin generates for data classes.
 */
package story.data

import java.util.Date
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

/**
 * Only id_ and draft_comments_count are non-null, so every construction must supply them.
 * Generated equals and hashCode compare all eighteen properties, including both id and id_.
 */
data class ClassroomPreviewIndex(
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
