/*
 * Tells the channel post editor which mode it opens in, as a Parcelable sealed type.
 */
package renlabex.data.service.feature.messages.editor

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor

sealed class ChannelPostEditorType : Parcelable {

  /**
   * Editing an existing item, identified by its item descriptor.
   */
  @Parcelize
  data class Edit(
    val channelItemDescriptor: ChannelItemDescriptor
  ) : ChannelPostEditorType()

  /**
   * Creating a post inside a known channel.
   */
  @Parcelize
  data class ContextualCreate(
    val channelDescriptor: ChannelDescriptor
  ) : ChannelPostEditorType()

  /**
   * The queued variants carry no data, so one object instance serves each.
   */
  @Parcelize
  object QueuedConversation : ChannelPostEditorType()

  @Parcelize
  object QueuedCommunityPost : ChannelPostEditorType()
}
