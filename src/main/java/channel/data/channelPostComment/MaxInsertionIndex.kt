/*
 * Holds one nullable Long insertion_index, compared and copied by value.
 */
package channel.data.channelPostComment

data class MaxInsertionIndex(
    val insertion_index: Long?
)
