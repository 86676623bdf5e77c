/*
 * Holds one nullable insertion_index Long, compared by value as a data class.
 */
package note.data.noteComment

data class MinInsertionIndex(
  val insertion_index: Long?
)
