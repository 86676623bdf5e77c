package renlabex.data.api.entity

import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable

fun NoteComment.databaseStructures(insertionIndex: Long): DatabaseSavable {
    return DatabaseSavable { database: Database ->
        database.userQueries.insert(user.userRow)
        database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
    }
}

/**
 * Falls back to the user's display name when authorLabel is null, and stores an empty list when
 * media is null.
 */
fun NoteComment.noteCommentRow(insertionIndex: Long): note.data.NoteComment {
    return note.data.NoteComment(
        id,
        noteId,
        user.id,
        insertionIndex,
        authorLabel ?: user.displayName,
        message,
        media ?: listOf(),
        createdAt,
        updatedAt,
        permissions
    )
}
