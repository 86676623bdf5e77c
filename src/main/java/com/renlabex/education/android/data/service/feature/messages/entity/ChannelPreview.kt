/*
 * Read-only summary of a channel as shown in a list, with its display text, read and pending
 * state, and last update time.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import java.util.Date

interface ChannelPreview : ChannelDescriptorConvertible {
    val type: ChannelType
    val displayName: String
    val displaySubtitle: String
    val isUnread: Boolean
    val isPending: Boolean
    /**
     * Null when the channel has no medium to show.
     */
    val medium: MediumPreview?
    val updatedAt: Date
}
