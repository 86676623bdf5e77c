/*
 * Holds one record tied to a moment_id as an immutable data class with generated equality, hashing
 * and copy.
 */
package moment.data

import java.util.Date
import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.api.entity.MomentSticker
import renlabex.data.api.model.entity.Media

/**
 * Only author_label, text, permissions, display_name and profile_medium may be null; the media and
 * stickers lists must be given, though they may be empty.
 */
data class Index constructor(
   val id: String,
   val moment_id: String,
   val user_id: String,
   val insertion_index: Long,
   val author_label: String?,
   val text: String?,
   val media: List<Media>,
   val stickers: List<MomentSticker>,
   val permissions: MomentCommentPermissions?,
   val created_at: Date,
   val updated_at: Date,
   val id_: String,
   val display_name: String?,
   val profile_medium: Media?
)
