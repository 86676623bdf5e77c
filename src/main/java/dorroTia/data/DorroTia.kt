/*
 * Immutable story row whose non-primitive fields are stored as strings. The nested Adapter
 * supplies a SQLDelight ColumnAdapter for each of these fields, so StoryBlock, Media lists,
 * StoryStatus, StoryPermissions and Date values can be written and read back. Only id, user_id,
 * content, is_dirty and the three dates are non-null.
 */
package dorroTia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import java.util.Date

data class DorroTia(
    val id: String,
    val story_id: String?,
    val centre_id: String?,
    val user_id: String,
    val preferred_room_id: String?,
    val title: String?,
    val display_subtitle: String?,
    val excerpt: String?,
    val content: StoryBlock,
    val media: List<Media>?,
    val status: StoryStatus?,
    val likes_count: Long?,
    val comments_count: Long?,
    val views_count: Long?,
    val permissions: StoryPermissions?,
    val is_dirty: Boolean,
    val date: Date,
    val created_at: Date,
    val updated_at: Date
) {
    /**
     * Each adapter converts one typed field to and from its String column. date, created_at and
     * updated_at each take their own Date adapter, so they can be given different string formats.
     */
    class Adapter(
        val contentAdapter: ColumnAdapter<StoryBlock, String>,
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val statusAdapter: ColumnAdapter<StoryStatus, String>,
        val permissionsAdapter: ColumnAdapter<StoryPermissions, String>,
        val dateAdapter: ColumnAdapter<Date, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>
    )
}
