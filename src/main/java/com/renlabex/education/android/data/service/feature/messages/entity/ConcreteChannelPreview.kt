/*
 * Builds immutable channel preview values from three sources: a channel index row, a full channel
 * row, or a channel row combined with a pending post. Each secondary constructor maps row columns
 * onto the primary constructor, wraps the row id in a ChannelDescriptor and converts any profile
 * medium with getConcreteMediumPreview. The pending variant is the only one that can set
 * isPending, and it takes its subtitle and timestamp from the pending post rather than from the
 * row.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import android.content.Context

import channel.data.Channel
import channel.data.ChannelPreviewIndexRow

import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview

import java.util.Date

data class ConcreteChannelPreview(
    override val type: ChannelType?,
    override val displayName: String?,
    override val displaySubtitle: String?,
    override val medium: MediumPreview?,
    override val isUnread: Boolean,
    override val isPending: Boolean,
    override val updatedAt: Date,
    override val channelDescriptor: ChannelDescriptor
) : ChannelPreview {

    /**
     * A null unread_count counts as zero, so a row with null or 0 unread is read, and a row with 3
     * unread is unread; isPending is always false for index rows.
     */
    constructor(channelPreviewIndexRow: ChannelPreviewIndexRow) : this(
        type = channelPreviewIndexRow.type,
        displayName = channelPreviewIndexRow.display_name,
        displaySubtitle = channelPreviewIndexRow.display_subtitle,
        medium = channelPreviewIndexRow.profile_medium?.getConcreteMediumPreview(),
        isUnread = (channelPreviewIndexRow.unread_count ?: 0) > 0,
        isPending = false,
        updatedAt = channelPreviewIndexRow.updated_at,
        channelDescriptor = ChannelDescriptor(channelPreviewIndexRow.id)
    )

    /**
     * Uses the same field mapping as the index row constructor, but reads from a full channel row.
     */
    constructor(channelRow: Channel) : this(
        type = channelRow.type,
        displayName = channelRow.display_name,
        displaySubtitle = channelRow.display_subtitle,
        medium = channelRow.profile_medium?.getConcreteMediumPreview(),
        isUnread = (channelRow.unread_count ?: 0) > 0,
        isPending = false,
        updatedAt = channelRow.updated_at,
        channelDescriptor = ChannelDescriptor(channelRow.id)
    )

    /**
     * The subtitle is rebuilt from the pending post's message and media count, isUnread is forced
     * false, and updatedAt comes from the pending post. isPending is true only when items_count is
     * above zero, with null treated as zero, so a row with 0 or null items is never pending.
     */
    constructor(row: Channel, pendingPreview: ChannelPostPreview, context: Context) : this(
        type = row.type,
        displayName = row.display_name,
        displaySubtitle = context.channelPostDisplaySubtitle(
            pendingPreview.message,
            pendingPreview.media.count()
        ),
        medium = row.profile_medium?.getConcreteMediumPreview(),
        isUnread = false,
        isPending = (row.items_count ?: 0L) > 0L,
        updatedAt = pendingPreview.updatedAt,
        channelDescriptor = ChannelDescriptor(row.id)
    )

}
