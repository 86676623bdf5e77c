package renlabex.data.api.entity

import moment.data.MomentComment
import renlabex.data.persistence.database.entity.DatabaseSavable

/**
 * Writes the author's user row before the comment row that references it by user id.
 */
fun MomentReaction.databaseStructures(insertionIndex: Long): DatabaseSavable {
    return DatabaseSavable { database ->
        database.userQueries.insert(user.userRow)
        database.momentCommentQueries.insert(momentCommentRow(insertionIndex))
    }
}

/**
 * A missing author label falls back to the user's display name; missing media or stickers become
 * empty lists, never null.
 */
fun MomentReaction.momentCommentRow(insertionIndex: Long): MomentComment {
    return MomentComment(
            id = id,
            moment_id = momentId,
            user_id = user.id,
            insertion_index = insertionIndex,
            author_label = authorLabel ?: user.displayName,
            text = text,
            media = media ?: listOf(),
            stickers = stickers ?: listOf(),
            permissions = permissions,
            created_at = createdAt,
            updated_at = updatedAt
    )
}
