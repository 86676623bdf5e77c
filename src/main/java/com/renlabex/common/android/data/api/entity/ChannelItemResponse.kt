/*
 * Holds a single ChannelItem, read from the response's item field.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelItemResponse(
    val item: ChannelItem,
)
