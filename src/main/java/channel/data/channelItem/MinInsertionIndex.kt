/*
 * Carries one nullable Long insertion_index; equal instances share that value.
 */
package channel.data.channelItem

data class MinInsertionIndex(
    val insertion_index: Long?
)
