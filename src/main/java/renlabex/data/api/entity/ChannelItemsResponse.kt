/*
 * Holds a page of ChannelItem entries, and PageSize is the constant 10.
 */
package renlabex.data.api.entity

data class ChannelItemsResponse(
    val items: List<ChannelItem>,
) {
    companion object {
        const val PageSize = 10
    }
}
