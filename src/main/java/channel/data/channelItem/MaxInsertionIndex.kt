/*
 * Carries one nullable Long insertion_index, with data-class equality and copy.
 */
package channel.data.channelItem

data class MaxInsertionIndex(
    val insertion_index: Long?
)
