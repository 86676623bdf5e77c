/*
 * Represents one stored note row, where nullable properties mark optional columns, while id,
 * centre_id, user_id, is_dirty and both dates are required. The nested Adapter bundles SQLDelight
 * ColumnAdapter instances that convert the media, category, linked_posts, permissions, created_at
 * and updated_at values between their Kotlin types and String column values.
 */
package evmeMex.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import java.util.Date

data class EvmeMex(
    val id: String,
    val note_id: String?,
    val centre_id: String,
    val preferred_room_id: String?,
    val user_id: String,
    val child_id: String?,
    val display_subtitle: String?,
    val content: String?,
    val media: List<Media>?,
    val category: Category?,
    val linked_posts: List<LinkedPost>?,
    val comments_count: Long?,
    val permissions: NotePermissions?,
    val is_dirty: Boolean,
    val created_at: Date,
    val updated_at: Date,
) {
    class Adapter(
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val categoryAdapter: ColumnAdapter<Category, String>,
        val linked_postsAdapter: ColumnAdapter<List<LinkedPost>, String>,
        val permissionsAdapter: ColumnAdapter<NotePermissions, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
    )
}
