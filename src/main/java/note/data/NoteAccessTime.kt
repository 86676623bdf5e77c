/*
 * Row for when a note was last accessed, with a Date adapter.
 */
package note.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class NoteAccessTime(
    val note_id: String,
    val accessed_at: Date,
) {
    class Adapter(
        val accessed_atAdapter: ColumnAdapter<Date, String>,
    )
}
