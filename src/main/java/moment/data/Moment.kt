/*
 * Holds one stored moment row: its text, media lists, likes, permissions and three dates. The
 * nested Adapter groups the SQLDelight column adapters that turn these non-primitive values into
 * String columns and back.
 */
package moment.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.MomentLikes
import renlabex.data.api.entity.MomentPermissions
import renlabex.data.api.model.entity.Media

data class Moment(
    val id: String,
    val user_id: String,
    val display_subtitle: String?,
    val content: String?,
    val preview_media: List<Media>?,
    val media: List<Media>?,
    val likes: MomentLikes?,
    val likes_count: Long?,
    val comments_count: Long?,
    val permissions: MomentPermissions?,
    val date: Date,
    val created_at: Date,
    val updated_at: Date
) {
    /**
     * Only the non-primitive columns get an adapter here; the String and Long columns need none
     * and are bound directly.
     */
    class Adapter(
        val preview_mediaAdapter: ColumnAdapter<List<Media>, String>,
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val likesAdapter: ColumnAdapter<MomentLikes, String>,
        val permissionsAdapter: ColumnAdapter<MomentPermissions, String>,
        val dateAdapter: ColumnAdapter<Date, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>
    )
}
