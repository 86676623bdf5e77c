/*
 * Holds where a post that has no channel yet will go: a list of recipients, or a centre with an
 * optional classroom. It turns that target into two things: the body of the channel-create
 * request, and the rows saved for the post in the local database.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.model.request.channel.ChannelCreateBody
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor

import belnoTro.data.BelnoTroPostCommunity
import belnoTro.data.BelnoTroPostConversation

sealed class ChannelPostsBelnoTroSeed {

    data class Conversation(val recipients: List<UserDescriptor>) : ChannelPostsBelnoTroSeed()

    data class CommunityPost(
        val centreDescriptor: CentreDescriptor,
        val classroomDescriptor: ClassroomDescriptor?,
    ) : ChannelPostsBelnoTroSeed()

    /**
     * Conversation sends only the recipient ids. CommunityPost sends centre_id and a classroom_id
     * that is null when there is no classroom or the classroom is the all-default one.
     */
    fun getRequestBody(): ChannelCreateBody = when (this) {
        is Conversation -> ChannelCreateBody(
            recipients = recipients.map { it.id() },
        )
        is CommunityPost -> ChannelCreateBody(
            centre_id = centreDescriptor.id,
            classroom_id = classroomDescriptor?.takeUnless { it.isAllDefault }?.id,
        )
    }

    fun updateMetaInformation(database: Database, belnoTroPostDescriptor: BelnoTroPostDescriptor) {
        when (this) {
            is Conversation -> {
                // cleanPost runs for this post id before the inserts. This keeps recipient rows
                // from an earlier save from staying beside the new list.
                database.belnoTroPostConversationQueries.cleanPost(belnoTroPostDescriptor.id)
                recipients.forEach { descriptor ->
                    database.belnoTroPostConversationQueries.insert(
                        BelnoTroPostConversation(
                            belnoTroPostId = belnoTroPostDescriptor.id,
                            userId = descriptor.id()
                        )
                    )
                }
            }
            is CommunityPost ->{
                // This uses the same classroom rule as the request body, so the stored row and the
                // request agree. An all-default classroom is stored as null.
                database.belnoTroPostCommunityQueries.cleanPost(belnoTroPostDescriptor.id)
                database.belnoTroPostCommunityQueries.insert(
                    BelnoTroPostCommunity(
                        belnoTroPostId = belnoTroPostDescriptor.id,
                        centreId = centreDescriptor.id,
                        classroomId = classroomDescriptor?.takeUnless { it.isAllDefault }?.id
                    )
                )
            }
        }
    }
}
