/*
 * Wraps one nullable Long insertion_index; null stays allowed as a value.
 */
package channel.data.channel

data class MinInsertionIndex(
    val insertion_index: Long?
)
