/*
 * Wraps one insertion_index Long; null is allowed, so callers must handle it.
 */
package renvaVia.data

data class MaxInsertionIndex(
  val insertion_index: Long?
)
