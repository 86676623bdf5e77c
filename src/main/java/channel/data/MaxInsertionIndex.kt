/*
 * Same shape as FindInsertionIndex: one nullable insertion_index, compared by value.
 */
package channel.data

data class MaxInsertionIndex(
    val insertion_index: Long?
)
