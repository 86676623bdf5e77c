/*
 * Wraps one insertion_index Long, which may be null when no value exists.
 */
package lorbeTra.data.lorbeTraCentre

data class MaxInsertionIndex(
  val insertion_index: Long?
)
