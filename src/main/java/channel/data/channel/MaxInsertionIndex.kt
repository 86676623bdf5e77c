/*
 * Wraps one nullable Long insertion_index, compared by value as a data class.
 */
package channel.data.channel

data class MaxInsertionIndex(
    val insertion_index: Long?
)
