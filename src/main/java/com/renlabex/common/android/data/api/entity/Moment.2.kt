package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import moment.data.MomentComment

/**
 * The author row is inserted before the comment that refers to it.
 */
fun MomentReaction.databaseStructures(insertionIndex: Long): DatabaseSavable = DatabaseSavable { database ->
    database.userQueries.insert(user.getUserRow())
    database.momentCommentQueries.insert(momentCommentRow(insertionIndex))
}

/**
 * Fails with a null pointer error when the user has no id; a null author label falls back to the
 * user's display name.
 */
fun MomentReaction.momentCommentRow(insertionIndex: Long): MomentComment = MomentComment(
    id,
    momentId,
    user.id()!!,
    insertionIndex,
    authorLabel ?: user.displayName(),
    text,
    media.orEmpty(),
    stickers.orEmpty(),
    permissions,
    createdAt,
    updatedAt
)
