/*
 * Derives the descriptor of the channel item that a comment belongs to.
 */
@file:JvmName("PostCommentDescriptorKt")

package com.renlabex.common.android.data.service.feature.messages.entity

val PostCommentDescriptor.itemDescriptor: ChannelItemDescriptor
    get() = ChannelItemDescriptor(itemId, channelId)
