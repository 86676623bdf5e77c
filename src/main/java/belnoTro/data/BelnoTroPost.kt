/*
 * Holds one stored channel post with its columns typed: the nested Adapter groups the
 * ColumnAdapters that map the type, media list, both dates and permissions to and from strings.
 * Only id, channel_id, user_id, type and is_dirty are non-null.
 */
package belnoTro.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media

data class BelnoTroPost(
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
) {
    /**
     * Takes one adapter per column whose value is stored as a String; the other columns need none.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<ChannelType, String>,
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val permissionsAdapter: ColumnAdapter<ChannelPostPermissions, String>,
    )
}
