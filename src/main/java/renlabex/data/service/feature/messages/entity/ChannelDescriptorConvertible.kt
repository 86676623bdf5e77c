package renlabex.data.service.feature.messages.entity

/**
 * Any resource that can be reduced to a [ChannelDescriptor].
 */
interface ChannelDescriptorConvertible {

    /**
     * Extract the [ChannelDescriptor] that best describes this resource.
     */
    val channelDescriptor: ChannelDescriptor
}
