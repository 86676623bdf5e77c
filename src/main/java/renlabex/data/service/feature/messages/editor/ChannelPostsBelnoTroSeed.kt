/*
 * Turns a seed for a new channel into two outputs. The seed is either a list of conversation
 * recipients or a community centre with an optional classroom. requestBody builds the API create
 * body from it. updateMetaInformation stores the same choice in the local database under a post
 * descriptor id. Both paths drop a classroom that is null or all-default, so only the centre id is
 * sent or stored in that case.
 */
package renlabex.data.service.feature.messages.editor

import belnoTro.data.BelnoTroPostCommunity
import belnoTro.data.BelnoTroPostConversation

import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.api.model.request.channel.ChannelCreateBody
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor

sealed class ChannelPostsBelnoTroSeed {

  // data

  data class Conversation(
      val recipients: List<UserDescriptor>
  ) : ChannelPostsBelnoTroSeed()

  /**
   * Both members below treat a null classroom the same as one whose isAllDefault is true.
   */
  data class CommunityPost(
    val centreDescriptor: CentreDescriptor,
    val classroomDescriptor: ClassroomDescriptor?
  ) : ChannelPostsBelnoTroSeed()

  // functions

  val requestBody get() = when (this) {
    is Conversation -> ChannelCreateBody(recipients.map { it.id })

    is CommunityPost -> ChannelCreateBody(
        centreDescriptor.id,
        classroomDescriptor.takeUnless {
          // Example: a classroom with isAllDefault true gives a null id, so the body carries only
          // centre and recipients' defaults.
          it == null || it.isAllDefault
        }?.id
    )
  }

  /**
   * Deletes earlier rows for this post id, then inserts fresh ones, so calling it again replaces
   * the stored choice rather than adding to it.
   */
  fun updateMetaInformation(
      database: Database,
      belnoTroPostDescriptor: BelnoTroPostDescriptor
  ) = when (this) {
    is Conversation -> {
      // The delete must run first, or a changed recipient list would mix old and new rows.
      database.belnoTroPostConversationQueries.cleanPost(belnoTroPostDescriptor.id)
      // Inserts one row per recipient. An empty list leaves the post with no recipient rows.
      recipients.forEach { userDescriptor ->
        database.belnoTroPostConversationQueries.insert(
            BelnoTroPostConversation(
                editor_channel_post_id = belnoTroPostDescriptor.id,
                channel_select_recipient_id = userDescriptor.id
            )
        )
      }
      Unit
    }

    is CommunityPost -> {
      database.belnoTroPostCommunityQueries.cleanPost(belnoTroPostDescriptor.id)
      // Stores exactly one community row per post after the preceding clean.
      database.belnoTroPostCommunityQueries.insert(
          BelnoTroPostCommunity(
              editor_channel_post_id = belnoTroPostDescriptor.id,
              centre_id = centreDescriptor.id,
              classroom_id = classroomDescriptor.takeUnless {
                it == null || it.isAllDefault
              }?.id
          )
      )
    }

  }
}
