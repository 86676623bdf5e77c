/*
 * Derives the channel item a comment belongs to from the comment's item and channel ids.
 */
@file:JvmName("PostCommentDescriptorKt")

package renlabex.data.service.feature.messages.entity

val PostCommentDescriptor.itemDescriptor: ChannelItemDescriptor
	get() = ChannelItemDescriptor(itemId, channelId)
