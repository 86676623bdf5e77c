/*
 * Maps stored channel rows, or a channel with a post still waiting to send, onto the
 * ChannelPreview shape. All three constructors take the channel's id, type, name and profile
 * medium from the row; they differ in where the subtitle, time, unread and pending flags come
 * from.
 */
package renlabex.data.service.feature.messages.entity

import android.content.Context
import channel.data.Channel
import channel.data.ChannelPreviewIndexRow
import java.util.Date
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview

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
	 * A null unread_count counts as zero, so null or 0 gives isUnread false and 3 gives true;
	 * previews built from stored rows are never pending.
	 */
	constructor(channelPreviewIndexRow: ChannelPreviewIndexRow) :
		this(
			channelPreviewIndexRow.type,
			channelPreviewIndexRow.display_name,
			channelPreviewIndexRow.display_subtitle,
			channelPreviewIndexRow.profile_medium?.concreteMediumPreview,
			(channelPreviewIndexRow.unread_count ?: 0L) > 0L,
			false,
			channelPreviewIndexRow.updated_at,
			ChannelDescriptor(channelPreviewIndexRow.id)
		)

	constructor(channelRow: Channel) :
		this(
			channelRow.type,
			channelRow.display_name,
			channelRow.display_subtitle,
			channelRow.profile_medium?.concreteMediumPreview,
			(channelRow.unread_count ?: 0L) > 0L,
			false,
			channelRow.updated_at,
			ChannelDescriptor(channelRow.id)
		)

	/**
	 * Subtitle and updatedAt come from the pending post, not the row, and isUnread is forced off
	 * whatever the row's count.
	 */
	constructor(row: Channel, pendingPreview: ChannelPostPreview, context: Context) : this(
		row.type,
		row.display_name,
		channelPostDisplaySubtitle(context, pendingPreview.message, pendingPreview.media.size),
		row.profile_medium?.concreteMediumPreview,
		false,
		true, // always pending, since it wraps a pending post
		pendingPreview.updatedAt,
		ChannelDescriptor(row.id)
	)

}
