/*
 * Builds editable BelnoTroPost drafts, either empty for a user and channel or copied from an
 * existing ChannelPost. Each draft gets a fresh random UUID as its id, which is separate from
 * post_id. post_id holds the existing post's id and is null for a new draft. Both builders start
 * with is_dirty false and fall back to ChannelPostPermissions.defaultEditable for permissions.
 */
package renlabex.data.service.feature.messages.editor.entity

import channel.data.ChannelPost

import belnoTro.data.BelnoTroPost

import java.util.Date
import java.util.UUID

import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.feature.messages.entity.ChannelDescriptor

object BelnoTroPostRow {
    fun generateNew(
        userId: String,
        channelId: String,
        type: ChannelType,
    ): BelnoTroPost {
        // A single Date instance is used for both timestamps, so a new draft's created_at and
        // updated_at are equal.
        val now = Date()
        return BelnoTroPost(
            id = UUID.randomUUID().toString(),
            channel_id = channelId,
            item_id = null,
            post_id = null,
            user_id = userId,
            type = type,
            message = "",
            media = emptyList(),
            comments_count = null,
            is_announcement = if (type == ChannelType.Community) false else null,
            is_teacher_only = null,
            resend_notifications = null,
            created_at = now,
            updated_at = now,
            permissions = ChannelPostPermissions.defaultEditable,
            is_dirty = false,
        )
    }

    fun generateExisting(
        channelDescriptor: ChannelDescriptor,
        type: ChannelType,
        postRow: ChannelPost,
    ): BelnoTroPost {
        // channel_id comes from the descriptor, not from postRow. A null message becomes an empty
        // string. resend_notifications is false only for Community channels and null otherwise.
        return BelnoTroPost(
            id = UUID.randomUUID().toString(),
            channel_id = channelDescriptor.id,
            item_id = postRow.item_id,
            post_id = postRow.id,
            user_id = postRow.user_id,
            type = type,
            message = postRow.message ?: "",
            media = postRow.media,
            comments_count = postRow.comments_count,
            is_announcement = postRow.is_announcement,
            is_teacher_only = postRow.is_teacher_only,
            resend_notifications = if (type == ChannelType.Community) false else null,
            created_at = postRow.created_at,
            updated_at = postRow.updated_at,
            permissions = postRow.permissions ?: ChannelPostPermissions.defaultEditable,
            is_dirty = false,
        )
    }
}
