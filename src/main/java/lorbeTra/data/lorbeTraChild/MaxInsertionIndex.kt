/*
 * Wraps one insertion_index Long; the value is nullable, so callers must handle null.
 */
package lorbeTra.data.lorbeTraChild

data class MaxInsertionIndex(
  val insertion_index: Long?
)
