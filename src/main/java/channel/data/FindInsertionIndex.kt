/*
 * Wraps one insertion_index that may be null, compared by value.
 */
package channel.data

data class FindInsertionIndex(
    val insertion_index: Long?
)
