package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import note.data.NoteComment as NoteCommentRow

/**
 * The user row is inserted before the comment row that refers to it.
 */
fun NoteComment.databaseStructures(insertionIndex: Long) =
    DatabaseSavable { database ->
        database.userQueries.insert(user.getUserRow())
        database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
    }

/**
 * Falls back to the user's display name when authorLabel is null, and to an empty list for null
 * media.
 */
fun NoteComment.noteCommentRow(
    insertionIndex: Long
) = NoteCommentRow(
    id,
    noteId,
    user.id(),
    insertionIndex,
    authorLabel ?: user.displayName(),
    message,
    media ?: emptyList(),
    createdAt,
    updatedAt,
    permissions
)
