/*
 * Parcelable sealed set of the kinds of content a comment request can target, each case holding
 * that content's descriptor.
 */
package renlabex.data.service.comments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor

sealed class CommentRequestType : Parcelable {

  /**
   * False by default; only Story overrides it, taking the value from its constructor.
   */
  open val isChildReflection: Boolean = false

  /**
   * Data class equality includes the flag, so the same story with different flag values gives two
   * unequal types.
   */
  @Parcelize
  data class Story(
      val storyDescriptor: StoryDescriptor,
      override val isChildReflection: Boolean
  ) : CommentRequestType()

  @Parcelize
  data class Moment(val momentDescriptor: MomentDescriptor) : CommentRequestType()

  @Parcelize
  data class Post(val itemDescriptor: ChannelItemDescriptor) : CommentRequestType()

  @Parcelize
  data class Note(val noteDescriptor: NoteDescriptor) : CommentRequestType()
}
