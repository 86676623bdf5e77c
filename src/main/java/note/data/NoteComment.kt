/*
 * Describes one note comment row. Its media, dates and permissions are stored as text columns, and
 * Adapter holds the ColumnAdapters that convert each of them to and from String.
 */
package note.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.api.model.entity.Media
import java.util.Date

data class NoteComment (
	val id: String,
	val note_id: String,
	val user_id: String,
	val insertion_index: Long?,
	val author_label: String?,
	val message: String?,
	val media: List<Media>?,
	val created_at: Date?,
	val updated_at: Date?,
	val permissions: NoteCommentPermissions?
) {
	/**
	 * The database code needs one adapter per non-text column. The two dates use separate
	 * adapters, even though both convert Date.
	 */
	class Adapter(
		val mediaAdapter: ColumnAdapter<List<Media>, String>,
		val created_atAdapter: ColumnAdapter<Date, String>,
		val updated_atAdapter: ColumnAdapter<Date, String>,
		val permissionsAdapter: ColumnAdapter<NoteCommentPermissions, String>
	)
}
