/*
 * Lets a type expose the ChannelItemDescriptor it refers to.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

interface ChannelItemDescriptorConvertible {
    val channelItemDescriptor: ChannelItemDescriptor
}
