/*
 * Identifies one item inside a channel, and can convert either to its own channel's descriptor or
 * to itself.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelItemDescriptor(
        val id: String,
        val channelId: String
) : Parcelable, Diffable, ChannelItemDescriptorConvertible, ChannelDescriptorConvertible {

    /**
     * Joins id and channelId in that order, so item "7" in channel "3" gives "73".
     */
    override val diffId: Any
        get() = this.id + this.channelId

    override val channelDescriptor: ChannelDescriptor
        get() = ChannelDescriptor(channelId)

    override val channelItemDescriptor: ChannelItemDescriptor
        get() = this
}
