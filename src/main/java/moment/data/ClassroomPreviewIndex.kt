/*
 * Holds one preview row as an immutable data class, whose generated equals, hashCode and copy
 * cover all sixteen constructor fields.
 */
package moment.data

import java.util.Date
import renlabex.data.api.entity.MomentLikes
import renlabex.data.api.entity.MomentPermissions
import renlabex.data.api.model.entity.Media

/**
 * Every field except id_ is nullable, so readers must handle null for the other fifteen; only id_
 * must be given.
 */
data class ClassroomPreviewIndex constructor(
   val id: String?,
   val user_id: String?,
   val display_subtitle: String?,
   val content: String?,
   val preview_media: List<Media>?,
   val media: List<Media>?,
   val likes: MomentLikes?,
   val likes_count: Long?,
   val comments_count: Long?,
   val permissions: MomentPermissions?,
   val date: Date?,
   val created_at: Date?,
   val updated_at: Date?,
   val id_: String,
   val display_name: String?,
   val profile_medium: Media?
)
