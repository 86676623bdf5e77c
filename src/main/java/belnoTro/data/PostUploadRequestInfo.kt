/*
 * Carries a channel post's upload request as one immutable value: its ids, save status, optional
 * saved channel item, message and media, flags, timestamps, permissions, a dirty flag, and media
 * uploads held as a single string.
 */
package belnoTro.data

import java.util.Date
import renlabex.data.api.entity.ChannelItem
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus

/**
 * As a data class, equality, hashCode and copy cover every constructor property, including both
 * the plain and the underscore-suffixed id fields.
 */
data class PostUploadRequestInfo(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String?,
    val status: ChannelPostSaveStatus,
    val saved_channel_item: ChannelItem?,
    val id_: String,
    val channel_id_: String,
    val item_id_: String?,
    val post_id_: String?,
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
    val media_uploads: String
)
