/*
 * Holds a single nullable insertion_index, with equality and copy from being a data class.
 */
package lorbeTra.data.lorbeTraClassroom

data class MaxInsertionIndex(
  val insertion_index: Long?
)
