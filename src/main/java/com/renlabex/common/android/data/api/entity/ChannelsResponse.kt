/*
 * Wraps a page of channels, with a fixed page size of 15 and the channel type strings.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelsResponse(
    val channels: List<Channel>
) {
    companion object {
        const val PageSize = 15

        /**
         * Two entries, matching the JSON names of ChannelType.Community and Conversation; Provider
         * is not included.
         */
        val types: List<String> get() = Types
        private val Types = listOf("community", "conversation")
    }
}
