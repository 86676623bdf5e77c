/*
 * Channel list response, where the list may be null, and whose meta adds a notification date.
 */
package renlabex.data.api.model.response

import java.util.Date

import renlabex.data.api.model.Channel

data class ChannelsResponse(val channels: List<Channel>?) :
    ApiResponse<ChannelsResponse.Meta>() {
    class Meta(val notificationDate: Date) : ApiResponse.BaseMeta()
}
