/*
 * Wraps a single insertion_index that may be null, so readers must check it.
 */
package note.data.noteComment

data class MaxInsertionIndex(
  val insertion_index: Long?
)
