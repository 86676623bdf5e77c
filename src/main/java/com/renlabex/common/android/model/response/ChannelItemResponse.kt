/*
 * Wraps one nullable channel item, comparing and hashing by that item alone and printing it inside
 * ChannelItemResponse{...}.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.ChannelItem
import com.renlabex.common.android.model.Model

class ChannelItemResponse(val item: ChannelItem?) : Model() {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Two instances are equal when both items are null or the items are equal, and the !!
        // follows an earlier null check.
        val response = o as ChannelItemResponse?

        return if (item != null) item == response!!.item else response!!.item == null

    }

    override fun hashCode(): Int {
        return item?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChannelItemResponse{" +
            "item=" + item +
            '}'.toString()
    }
}
