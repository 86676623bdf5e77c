/*
 * Holds one pending channel post as a flat, immutable record that combines post content,
 * display_name and profile_medium, and a save status.
 */
package belnoTro.data

import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus

/**
 * As a data class, equals, hashCode and copy use every field. Only id, channel_id, user_id, type,
 * is_dirty, id_, save_status and media_uploads are non-null; the rest accept null.
 */
data class PendingPostRequestInfo(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String?,
    val user_id: String,
    val type: ChannelType,
    val message: String?,
    val media: List<Media>?,
    val comments_count: Long?,
    val is_announcement: Boolean?,
    val is_teacher_only: Boolean?,
    val resend_notifications: Boolean?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: ChannelPostPermissions?,
    val is_dirty: Boolean,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?,
    val save_status: ChannelPostSaveStatus,
    val media_uploads: String
)
