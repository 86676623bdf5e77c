/*
 * Holds one nullable Long insertion_index; null is a permitted state.
 */
package channel.data.channelPostComment

data class MinInsertionIndex(
    val insertion_index: Long?
)
