/*
 * Declares the view of a channel used in lists, covering title, subtitle, image, type, and pending
 * and unread flags, convertible to a channel descriptor.
 */
package renlabex.data.service.feature.messages.entity

import java.util.Date
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.media.MediumPreview

/**
 * [ChannelPreview] presents channel data for display.
 */
interface ChannelPreview : ChannelDescriptorConvertible {
    val displayName: String?
    val displaySubtitle: String?
    val medium: MediumPreview?
    val type: ChannelType?
    val updatedAt: Date

    val isPending: Boolean
    val isUnread: Boolean
}
