/*
 * Carries one nullable insertion_index Long; null means no value is present.
 */
package note.data.noteClassroom

data class MinInsertionIndex(
  val insertion_index: Long?
)
