/*
 * Row types for notes and their SQLDelight column adapters. Note holds one stored note, and its
 * nested Adapter carries a ColumnAdapter for each column whose Kotlin type is kept in the database
 * as a String, converting media lists, category, linked posts, permissions and dates on write and
 * read.
 */
package note.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import java.util.Date

data class Note(
    val id: String,
    val user_id: String,
    val media: List<Media>?,
    val preview_media: List<Media>?,
    val content: String?,
    val display_subtitle: String?,
    val category: Category?,
    val linked_posts: List<LinkedPost>?,
    val comments_count: Long?,
    val permissions: NotePermissions?,
    val created_at: Date,
    val updated_at: Date,
    val child_id: String?,
    val centre_id: String?,
) {
    /**
     * Only the non-primitive columns get an adapter; id, content, subtitle, the child and centre
     * ids and comments_count are bound and read directly as String or Long.
     */
    class Adapter(
        val mediaAdapter: ColumnAdapter<List<Media>, String>,
        val preview_mediaAdapter: ColumnAdapter<List<Media>, String>,
        val categoryAdapter: ColumnAdapter<Category, String>,
        val linked_postsAdapter: ColumnAdapter<List<LinkedPost>, String>,
        val permissionsAdapter: ColumnAdapter<NotePermissions, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
    )
}
