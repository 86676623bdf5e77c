package renlabex.data.service.feature.messages.showchannel

import channel.data.Channel

import renlabex.Database
import renlabex.data.api.entity.ChannelItem
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelPost
import renlabex.data.api.entity.ChannelPostComment
import renlabex.data.api.entity.userRow

import timber.log.Timber

/**
 * The item row is written first, and any type-specific rows are written after it.
 */
fun ChannelItem.save(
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
      val post = post
      // A post-typed item without a post body is downgraded to the unknown type so it never stays
      // typed as a post while lacking its post row.
      if (post == null) {
        Timber.e("Failed to insert post as no post object channel_item:$id")
        database.channelItemQueries.updateTypeToUnknown(id)
        return
      }

      post.save(database, id, channelId, containsComments)
    }

    else -> {
      // Other item types have nothing more to save
    }
  }
}

fun ChannelPost.save(
  database: Database,
  itemId: String,
  channelId: String,
  containsComments: Boolean
) {
  // The author row is written before the post row that refers to it.
  database.userQueries.insert(user.userRow)
  database.channelPostQueries.insert(
    channel.data.ChannelPost(
      id,
      itemId,
      user.id,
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

  // The caller passes false when the payload's comments should not be written, such as a partial
  // list.
  if (containsComments) {
    // Comment order is kept by position: the third comment gets insertion index 2.
    comments?.forEachIndexed { index, comment ->
      comment.save(
        database,
        itemId,
        channelId,
        id,
        index.toLong()
      )
    }
  }
}

fun ChannelPostComment.save(
  database: Database,
  itemId: String,
  channelId: String,
  postId: String,
  insertionIndex: Long
) {
  database.userQueries.insert(user.userRow)
  database.channelPostCommentQueries.insert(
    channel.data.ChannelPostComment(
      id,
      itemId,
      channelId,
      postId,
      user.id,
      insertionIndex,
      authorLabel ?: user.displayName ?: "",
      message,
      media ?: emptyList(),
      createdAt,
      updatedAt,
      permissions
    )
  )
}

/**
 * Values present in other win and null fields keep this row's value; the timestamps are always
 * taken from other.
 */
fun Channel.newRowByUpdatingFrom(other: Channel): Channel = Channel(
  id,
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
