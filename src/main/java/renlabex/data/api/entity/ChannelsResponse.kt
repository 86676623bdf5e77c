/*
 * Wraps a list of channels; the companion keeps two type names and a page size of 15.
 */
package renlabex.data.api.entity

data class ChannelsResponse(
    val channels: List<Channel>
) {
    companion object {
        val Types = listOf("community", "conversation")
        const val PageSize = 15
    }
}
