/*
 * Carries one insertion_index Long, which can be null when no value was found.
 */
package note.data.noteClassroom

data class MaxInsertionIndex(
  val insertion_index: Long?
)
