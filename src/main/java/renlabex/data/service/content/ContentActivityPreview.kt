/*
 * Wraps each kind of content preview in one sealed type and maps any of them to the matching
 * ContentActivityDescriptor variant. The when below is exhaustive over these subclasses, so adding
 * a subclass needs a new branch there.
 */
package renlabex.data.service.content

import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation

sealed class ContentActivityPreview {
    data class ChannelItem(val preview: ChannelItemPreview) : ContentActivityPreview()
    data class Note(val preview: NotePreview) : ContentActivityPreview()
    data class RenvaVia(val preview: RenvaViaPreview) : ContentActivityPreview()
    data class Story(val preview: StoryPreview) : ContentActivityPreview()
    data class StoryUpdate(val info: StoryUpdateStatusInformation) : ContentActivityPreview()

    /**
     * Recomputed on every read rather than stored. Each branch copies only the descriptor from its
     * preview, except StoryUpdate, which also passes the update status, so two updates of one
     * story can yield different descriptors.
     */
    val contentActivityDescriptor: ContentActivityDescriptor
        get() = when (this) {
            is ChannelItem -> ContentActivityDescriptor.ChannelItem(preview.channelItemDescriptor)
            is Note -> ContentActivityDescriptor.Note(preview.noteDescriptor)
            is RenvaVia -> ContentActivityDescriptor.RenvaVia(preview.renvaViaDescriptor)
            is Story -> ContentActivityDescriptor.Story(preview.storyDescriptor)
            is StoryUpdate -> ContentActivityDescriptor.StoryUpdate(info.storyDescriptor, info.updateStatus)
        }
}
