/*
 * One noteChild row: a note_id and child_id pair with an optional insertion_index.
 */
package note.data

data class NoteChild (
	val note_id: String,
	val child_id: String,
	val insertion_index: Long?
)
