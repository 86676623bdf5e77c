/*
 * Tells the post editor which of four modes it opens in: editing an existing channel item,
 * creating inside a known channel, or starting a queued community post or queued conversation. It
 * is Parcelable so it can be passed in Android bundles.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import android.os.Parcelable

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor

import kotlinx.parcelize.Parcelize

sealed class ChannelPostEditorType : Parcelable {

    @Parcelize data class Edit(val channelItemDescriptor: ChannelItemDescriptor) : ChannelPostEditorType()

    @Parcelize data class ContextualCreate(val channelDescriptor: ChannelDescriptor) : ChannelPostEditorType()

    @Parcelize object QueuedCommunityPost : ChannelPostEditorType()

    @Parcelize object QueuedConversation : ChannelPostEditorType()

}
