/*
 * Converts between comment request descriptors and story comment descriptors, and builds the
 * database rows for a fetched story comment; the next-page mapper saves each comment through
 * databaseStructures.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.entity.StoryComment
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType

/**
 * For a Story type this keeps the request id and the type's story descriptor.
 */
val CommentRequestDescriptor.storyCommentDescriptor: StoryCommentDescriptor?
    get() = if (type is CommentRequestType.Story) {
        StoryCommentDescriptor(id, type.storyDescriptor)
    } else {
        null
    }

/**
 * The second argument of the Story type is always false here.
 */
val StoryCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() = CommentRequestDescriptor(id, CommentRequestType.Story(storyDescriptor, false))

fun StoryComment.databaseStructures(insertionIndex: Long) = DatabaseSavable {
    // The user row goes in before the comment row that refers to the user's id.
    it.userQueries.insert(user.userRow)
    it.storyCommentQueries.insert(storyCommentRow(insertionIndex))
}

/**
 * authorLabel falls back to the user's display name, and a null media list is stored as empty.
 */
fun StoryComment.storyCommentRow(insertionIndex: Long): story.data.StoryComment = story.data.StoryComment(
    id,
    storyId,
    user.id(),
    insertionIndex,
    authorLabel ?: user.displayName(),
    message,
    media ?: emptyList(),
    createdAt,
    updatedAt,
    permissions,
)
