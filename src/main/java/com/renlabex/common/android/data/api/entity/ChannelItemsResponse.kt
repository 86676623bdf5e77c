/*
 * Holds a list of channel items, plus a PageSize constant of 10.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelItemsResponse(
    val items: List<ChannelItem>,
) {
    companion object {
        const val PageSize = 10
    }
}
