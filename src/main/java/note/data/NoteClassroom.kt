/*
 * One noteClassroom row: a note_id and classroom_id pair with an optional insertion_index.
 */
package note.data

data class NoteClassroom (
	val note_id: String,
	val classroom_id: String,
	val insertion_index: Long?
)
