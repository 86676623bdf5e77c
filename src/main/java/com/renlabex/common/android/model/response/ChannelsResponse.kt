/*
 * Channel list response whose meta type adds a notification date, while equality and hashing look
 * only at the channel list.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Channel
import java.util.Date

class ChannelsResponse(val channels: List<Channel>?) : ApiResponse<ChannelsResponse.Meta>() {

    /**
     * Adds a non-null notificationDate to the status and message from BaseMeta.
     */
    class Meta(val notificationDate: Date) : BaseMeta()

    /**
     * meta is ignored here, so two responses whose only difference is meta compare equal and hash
     * alike.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ChannelsResponse?

        return if (channels != null) channels == that!!.channels else that!!.channels == null
    }

    override fun hashCode(): Int {
        return channels?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChannelsResponse{" +
            "channels=" + channels +
            '}'.toString()
    }
}
