/*
 * Tags the kinds of content whose activity is followed, each wrapping its own descriptor, so that
 * mixed content can share one diffable list.
 */
package renlabex.data.service.content

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.utility.diff.Diffable

sealed class ContentActivityDescriptor : Diffable
{
    // The diff identity is the wrapped descriptor alone. StoryUpdate ignores its status, so a
    // Story and a StoryUpdate of the same story share an id, and a status change keeps the
    // identity. The when covers every sealed subclass, so a new subclass needs a branch here.
    override val diffId get() = 
        when (this)
        {
            is Note         -> noteDescriptor
            is Story        -> storyDescriptor
            is StoryUpdate  -> storyDescriptor
            is RenvaVia -> renvaViaDescriptor
            is ChannelItem  -> channelItemDescriptor
        }

    data class Note(val noteDescriptor: NoteDescriptor)                                             : ContentActivityDescriptor()
    data class Story(val storyDescriptor: StoryDescriptor)                                          : ContentActivityDescriptor()

    data class RenvaVia(val renvaViaDescriptor: RenvaViaDescriptor)                     : ContentActivityDescriptor()

    data class ChannelItem(val channelItemDescriptor: ChannelItemDescriptor): ContentActivityDescriptor()

    data class StoryUpdate(val storyDescriptor: StoryDescriptor, val status: StoryUpdateStatus)     : ContentActivityDescriptor()
}
