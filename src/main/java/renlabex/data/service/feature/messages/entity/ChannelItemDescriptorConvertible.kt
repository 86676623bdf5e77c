package renlabex.data.service.feature.messages.entity

/**
 * Any resource that can be reduced to a [ChannelItemDescriptor].
 */
interface ChannelItemDescriptorConvertible {

    /**
     * Extract the [ChannelItemDescriptor] that best describes this resource.
     */
    val channelItemDescriptor: ChannelItemDescriptor
}
