/*
 * Lets a type expose the ChannelDescriptor of its channel.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

interface ChannelDescriptorConvertible {
    val channelDescriptor: ChannelDescriptor
}
