/*
 * Links a note to a centre, with an optional ordering index.
 */
package note.data

data class NoteCentre(
    val note_id: String,
    val centre_id: String,
    val insertion_index: Long?,
)
