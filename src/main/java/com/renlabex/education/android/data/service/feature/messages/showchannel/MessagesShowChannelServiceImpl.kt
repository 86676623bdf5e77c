package com.renlabex.education.android.data.service.feature.messages.showchannel

import channel.data.Channel
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelItem
import com.renlabex.common.android.data.api.entity.ChannelItemType
import com.renlabex.common.android.data.api.entity.ChannelPost
import com.renlabex.common.android.data.api.entity.ChannelPostComment
import com.renlabex.common.android.data.api.entity.getUserRow
import timber.log.Timber

/**
 * Writes the item row first, then its typed payload; only posts have a payload stored here.
 */
internal fun ChannelItem.save(
    database: Database,
    insertionIndex: Long,
    containsComments: Boolean = true
) {
    database.channelItemQueries.insert(
        channel.data.ChannelItem(
            id,
            channelId,
            insertionIndex,
            type,
            createdAt,
            updatedAt
        )
    )

    when (type) {
        ChannelItemType.Post -> {
            val post = this.post

            // A post item without a post object is kept but downgraded to unknown type, so readers
            // never find a post type with no post row.
            if (post == null) {
                Timber.e("Failed to insert post as no post object channel_item:${this.id}")
                database.channelItemQueries.updateTypeToUnknown(this.id)
                return
            }

            post.save(database, this.id, this.channelId, containsComments)
        }
        else -> {
            // currently unsupported
        }
    }
}

/**
 * The author row is inserted before the post so the post's user id has a matching user.
 */
internal fun ChannelPost.save(
    database: Database,
    itemId: String,
    channelId: String,
    containsComments: Boolean
) {
    val user = this.user
    database.userQueries.insert(user.getUserRow())

    database.channelPostQueries.insert(
        channel.data.ChannelPost(
            id,
            itemId,
            user.id(),
            message,
            media ?: emptyList(),
            commentsCount?.toLong(),
            isAnnouncement,
            isTeacherOnly,
            createdAt,
            updatedAt,
            permissions
        )
    )

    // Callers pass false when the comments list is partial or stored elsewhere, so existing
    // comment rows are left alone.
    if (!containsComments) return
    val comments = this.comments ?: return

    // The position in the list becomes the insertion index, e.g. the third comment gets 2.
    comments.forEachIndexed { index, comment ->
        comment.save(
            database,
            itemId,
            channelId,
            this.id,
            index.toLong()
        )
    }
}

internal fun ChannelPostComment.save(
    database: Database,
    itemId: String,
    channelId: String,
    postId: String,
    insertionIndex: Long
) {
    val user = this.user
    database.userQueries.insert(user.getUserRow())

    database.channelPostCommentQueries.insert(
        channel.data.ChannelPostComment(
            id,
            itemId,
            channelId,
            postId,
            user.id(),
            insertionIndex,
            authorLabel ?: user.displayName() ?: "",
            message,
            media ?: emptyList(),
            createdAt,
            updatedAt,
            permissions
        )
    )
}

/** Helper method that updates `this` channel with another's values, falling back locally. */
infix fun Channel.newRowByUpdatingFrom(other: Channel): Channel {
    // Timestamps are always taken from other, even when null; every other nullable field keeps
    // this row's value when other has none.
    return Channel(
        id = id,

        // fall back to this row's value if other doesn't supply one
        insertion_index = other.insertion_index ?: insertion_index,
        profile_medium = other.profile_medium ?: profile_medium,
        display_title = other.display_title ?: display_title,
        display_name = other.display_name ?: display_name,
        display_subtitle = other.display_subtitle ?: display_subtitle,

        users_count = other.users_count ?: users_count,
        unread_count = other.unread_count ?: unread_count,
        items_count = other.items_count ?: items_count,

        created_at = other.created_at,
        updated_at = other.updated_at,

        type = other.type ?: type,
        permissions = other.permissions ?: permissions,
        settings_groups = other.settings_groups ?: settings_groups
    )
}
