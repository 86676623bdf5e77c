/*
 * Builds new editor draft rows. A draft is either blank, for a new post, or copied from a stored
 * channel post so it can be edited. Each call gets a fresh random UUID as the draft id, so editing
 * the same post twice yields two distinct drafts.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import channel.data.ChannelPost
import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import belnoTro.data.BelnoTroPost
import java.util.Date
import java.util.UUID

object BelnoTroPostRow {

    /**
     * Item and post links stay null because nothing is published yet. The empty message, no media
     * and the same timestamp for creation and update mark a blank draft. A flag is set to false
     * only for Community channels.
     */
    fun generateNew(userId: String, channelId: String, type: ChannelType): BelnoTroPost {
        val now = Date()
        return BelnoTroPost(
            UUID.randomUUID().toString(),
            channelId,
            null,
            null,
            userId,
            type,
            "",
            emptyList(),
            null,
            if (type == ChannelType.Community) false else null,
            null,
            null,
            now,
            now,
            ChannelPostPermissions.defaultEditable,
            false
        )
    }

    /**
     * Keeps the source post's item id and post id, so the draft can be traced back to it. A null
     * message becomes "", and missing permissions fall back to the default editable set.
     */
    fun generateExisting(channelDescriptor: ChannelDescriptor, type: ChannelType, postRow: ChannelPost): BelnoTroPost =
        BelnoTroPost(
            UUID.randomUUID().toString(),
            channelDescriptor.id,
            postRow.item_id,
            postRow.id,
            postRow.user_id,
            type,
            postRow.message ?: "",
            postRow.media,
            postRow.comments_count,
            postRow.is_announcement,
            postRow.is_teacher_only,
            if (type == ChannelType.Community) false else null,
            postRow.created_at,
            postRow.updated_at,
            postRow.permissions ?: ChannelPostPermissions.defaultEditable,
            false
        )
}
