/*
 * Holds one comment row linked to its channel and post by id, with Adapter supplying the
 * conversions for its columns stored as strings.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.api.model.entity.Media

data class ChannelPostComment(
    // Database Fields
    val id: String,
    val item_id: String,
    val channel_id: String,
    val post_id: String,
    val user_id: String,
    val insertion_index: Long?,
    val author_label: String,
    val message: String?,
    val media: List<Media>?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: ChannelPostCommentPermissions?,
) {
    /**
     * Media, both dates and permissions are stored as String and go through these adapters, while
     * insertion_index and author_label are read as plain Long and String.
     */
    class Adapter(
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val permissionsAdapter: ColumnAdapter<ChannelPostCommentPermissions, String>,
    )
}
