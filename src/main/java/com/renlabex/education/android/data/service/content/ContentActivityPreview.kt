/*
 * Holds the preview data for each kind of content activity, with one subclass per
 * ContentActivityDescriptor case. The contentActivityDescriptor property turns any preview back
 * into its identity key, which links previews to the descriptors used for diffing.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation

/**
 * A descriptor that defines a subset of information associated with an activity [ContentActivity].
 *
 * This should basically mirror each type of [ContentActivityDescriptor]
 */
sealed class ContentActivityPreview {

  data class RenvaVia(val preview: RenvaViaPreview) : ContentActivityPreview()

  data class ChannelItem(val preview: ChannelItemPreview) : ContentActivityPreview()

  data class Note(val preview: NotePreview) : ContentActivityPreview()

  data class Story(val preview: StoryPreview) : ContentActivityPreview()

  data class StoryUpdate(val info: StoryUpdateStatusInformation) : ContentActivityPreview()

  /**
   * Builds a new descriptor from ids held inside the preview. For example, Note(preview) becomes
   * ContentActivityDescriptor.Note(preview.noteDescriptor). The exhaustive when means that any new
   * subclass needs a mapping here.
   */
  val contentActivityDescriptor: ContentActivityDescriptor
      get() {
        return when (this) {
          is RenvaVia -> ContentActivityDescriptor.RenvaVia(this.preview.renvaViaDescriptor)
          is ChannelItem -> ContentActivityDescriptor.ChannelItem(this.preview.channelItemDescriptor)
          is Note -> ContentActivityDescriptor.Note(this.preview.noteDescriptor)
          is Story -> ContentActivityDescriptor.Story(this.preview.storyDescriptor)
          is StoryUpdate -> ContentActivityDescriptor.StoryUpdate(this.info.storyDescriptor, this.info.updateStatus)
        }
      }
}
