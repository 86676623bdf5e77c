/*
 * Wraps a list of post comments, paged fifteen at a time.
 */
package renlabex.data.api.entity

data class ChannelPostCommentsResponse(val comments: List<ChannelPostComment>) {
    companion object {
        const val PageSize = 15
    }
}
