/*
 * Wraps a nullable list of channel items, with equality, hash code and string form all based on
 * that list.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.ChannelItem
import com.renlabex.common.android.model.Model

class ChannelPageResponse(val items: List<ChannelItem>?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Lists compare element by element in order, so the same items in another order are not
        // equal.
        val response = o as ChannelPageResponse?

        return if (items != null) items == response!!.items else response!!.items == null

    }

    override fun hashCode(): Int {
        return items?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChannelPageResponse{" +
            "items=" + items +
            '}'.toString()
    }
}
