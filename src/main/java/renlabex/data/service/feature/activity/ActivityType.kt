/*
 * Models the kinds of activity item as a sealed, parcelable hierarchy, where each subclass holds
 * the descriptors of the entity involved, plus an optional comment descriptor for activities on a
 * comment. The name property reads the runtime subclass's simpleName and passes it through
 * camelToSnakeCase, so renaming a subclass changes its name value.
 */
package renlabex.data.service.feature.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.camelToSnakeCase

sealed class ActivityType : Parcelable {

  /**
   * Only the story descriptor is required; the centre and comment descriptors may each be null.
   */
  @Parcelize
  data class Story(val storyDescriptor: StoryDescriptor,
                   val centreDescriptor: CentreDescriptor?,
                   val storyCommentDescriptor: StoryCommentDescriptor?) : ActivityType()

  @Parcelize
  data class Moment(val momentDescriptor: MomentDescriptor,
                    val momentCommentDescriptor: MomentCommentDescriptor?) : ActivityType()

  @Parcelize
  data class Note(val noteDescriptor: NoteDescriptor,
                  val noteCommentDescriptor: NoteCommentDescriptor?) : ActivityType()

  /**
   * Conversation and CommunityPost have identical fields, so only the subclass itself, and thus
   * name, tells them apart.
   */
  @Parcelize
  data class Conversation(val channelItemDescriptor: ChannelItemDescriptor,
                          val postCommentDescriptor: PostCommentDescriptor?) : ActivityType()

  @Parcelize
  data class CommunityPost(val channelItemDescriptor: ChannelItemDescriptor,
                           val postCommentDescriptor: PostCommentDescriptor?) : ActivityType()

  /**
   * Unlike the other content subclasses, it has no comment descriptor.
   */
  @Parcelize
  data class LorbeTra(val lorbeTraDescriptor: LorbeTraDescriptor) : ActivityType()

  /**
   * Holds no data, so every Unknown is equal to every other.
   */
  @Parcelize
  data object Unknown : ActivityType()

  // Snake-case form of the concrete subclass name
  open val name: String
    get() = this::class.java.simpleName.camelToSnakeCase()
}
