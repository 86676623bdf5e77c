/*
 * Holds one channel post row as stored in a SQLDelight database, with Adapter supplying the
 * conversions for its columns stored as text.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media

data class ChannelPost(
    // Database Fields
    val id: String,
    val item_id: String,
    val user_id: String,
    val message: String?,
    val media: List<Media>?,
    val comments_count: Long?,
    val is_announcement: Boolean?,
    val is_teacher_only: Boolean?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: ChannelPostPermissions?,
) {
    /**
     * Each adapter maps one typed field to and from a String column; the id, count and flag
     * columns are read directly and need none.
     */
    class Adapter(
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val permissionsAdapter: ColumnAdapter<ChannelPostPermissions, String>,
    )
}
