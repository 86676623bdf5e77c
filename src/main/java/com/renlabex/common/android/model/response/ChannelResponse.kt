/*
 * Wraps a nullable channel, with equality, hash code and string form that depend only on that
 * channel.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Channel
import com.renlabex.common.android.model.Model

class ChannelResponse(val channel: Channel?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // A null channel equals only another null channel; the !! cannot throw after the null
        // check above.
        val that = o as ChannelResponse?

        return if (channel != null) channel == that!!.channel else that!!.channel == null

    }

    override fun hashCode(): Int {
        return channel?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChannelResponse{" +
                "channel=" + channel +
                '}'.toString()
    }

}
