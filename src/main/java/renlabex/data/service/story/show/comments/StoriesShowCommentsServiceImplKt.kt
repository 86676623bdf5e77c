/*
 * Converts between generic comment request descriptors and story comment descriptors, and turns an
 * API StoryComment into database rows. storyCommentDescriptor keeps only Story requests, while
 * commentRequestDescriptor builds a Story request from a story descriptor. databaseStructures
 * returns a DatabaseSavable whose write inserts the comment's user and then the row that
 * storyCommentRow builds.
 */
@file:JvmName("StoriesShowCommentsServiceImplKt")

package renlabex.data.service.story.show.comments

import renlabex.data.api.entity.StoryComment
import renlabex.data.api.entity.userRow
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import story.data.StoryComment as StoryCommentRow

internal val CommentRequestDescriptor.storyCommentDescriptor: StoryCommentDescriptor?
  get() {
    // Only the Story branch carries a story descriptor, so any other type yields null, which the
    // mappers here either wrap or drop.
    return when (type) {
      is CommentRequestType.Story -> {
        StoryCommentDescriptor(
          id = id,
          storyDescriptor = type.storyDescriptor
        )
      }
      else -> null
    }
  }

/**
 * Inverse of storyCommentDescriptor, but isChildReflection is always false, so a round trip does not
 * keep that flag.
 */
internal val StoryCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
  get() {
    return CommentRequestDescriptor(
        id = id,
        type = CommentRequestType.Story(
            storyDescriptor = storyDescriptor,
            isChildReflection = false
        )
    )
  }

internal fun StoryComment.databaseStructures(
  insertionIndex: Long
): DatabaseSavable {
  // The user row is inserted before the comment row that refers to it through user_id.
  return DatabaseSavable {
    it.userQueries.insert(this.user.userRow)
    it.storyCommentQueries.insert(storyCommentRow(insertionIndex))
  }
}

internal fun StoryComment.storyCommentRow(
  insertionIndex: Long
): StoryCommentRow {
  // A null authorLabel falls back to the user's displayName, and null media is stored as an empty
  // list; insertion_index is given by the caller.
  return StoryCommentRow(
    id = this.id,
    permissions = this.permissions,
    story_id = this.storyId,
    user_id = this.user.id,
    insertion_index = insertionIndex,
    author_label = this.authorLabel ?: this.user.displayName,
    message = this.message,
    media = this.media ?: emptyList(),
    created_at = this.createdAt,
    updated_at = this.updatedAt,
  )
}
