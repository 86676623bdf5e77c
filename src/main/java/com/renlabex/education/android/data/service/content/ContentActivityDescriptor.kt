/*
 * Defines the identity keys for content activities as a closed set of wrappers around feature
 * descriptors. Each subclass wraps one descriptor, and diffId exposes that inner descriptor as the
 * identity used when diffing lists.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatus

/**
 * A descriptor that defines the unique identity of an activity
 *
 * This should basically mirror every activity type that can have an associated [ContentActivityPreview]
 */
sealed class ContentActivityDescriptor : Diffable {

  data class RenvaVia(val renvaViaDescriptor: RenvaViaDescriptor) : ContentActivityDescriptor()

  data class ChannelItem(val channelItemDescriptor: ChannelItemDescriptor) : ContentActivityDescriptor()

  data class Note(val noteDescriptor: NoteDescriptor) : ContentActivityDescriptor()

  data class Story(val storyDescriptor: StoryDescriptor) : ContentActivityDescriptor()

  /**
   * Status is part of data-class equality but not of diffId. Two updates for the same story with
   * different statuses count as the same item whose contents changed.
   */
  data class StoryUpdate(
      val storyDescriptor: StoryDescriptor,
      val status: StoryUpdateStatus): ContentActivityDescriptor()

  /**
   * Because the when is an expression over a sealed class, it must be exhaustive, so adding a
   * subclass will not compile until a branch is added here. Story and StoryUpdate both return
   * storyDescriptor, so a Story and a StoryUpdate for the same story share one diffId.
   */
  override val diffId: Any
    get() {
      return when (this) {
        is RenvaVia -> this.renvaViaDescriptor
        is ChannelItem -> this.channelItemDescriptor
        is Note -> this.noteDescriptor
        is Story -> this.storyDescriptor
        is StoryUpdate -> this.storyDescriptor
      }
    }
}
