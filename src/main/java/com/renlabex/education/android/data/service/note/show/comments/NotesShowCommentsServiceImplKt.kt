/*
 * Extension helpers that convert between comment request descriptors and note comment descriptors,
 * and that turn an API NoteComment into database writes. A note comment descriptor keeps only the
 * comment id and the note id. Converting it back therefore rebuilds a Note request type from the
 * note id alone. The database helper inserts the author's user row before the comment row.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteComment
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType
import note.data.NoteComment as NoteCommentRow

// Only comment requests made for a note map to a note comment descriptor.
val CommentRequestDescriptor.noteCommentDescriptor: NoteCommentDescriptor?
    get() = when (this.type) {
        is CommentRequestType.Note -> NoteCommentDescriptor(
            id,
            (this.type as CommentRequestType.Note).noteDescriptor.id
        )
        else -> null
    }

/**
 * This is the reverse of noteCommentDescriptor: the id is kept, and the type is always Note, so a
 * round trip preserves both ids.
 */
val NoteCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() = CommentRequestDescriptor(
        id,
        CommentRequestType.Note(noteDescriptor)
    )

/**
 * Builds a NoteDescriptor from the stored noteId only.
 */
val NoteCommentDescriptor.noteDescriptor: NoteDescriptor
    get() = NoteDescriptor(noteId)

/**
 * The returned DatabaseSavable does nothing until it is given a Database. The caller's
 * insertionIndex is stored on the comment row unchanged.
 */
fun NoteComment.databaseStructures(insertionIndex: Long): DatabaseSavable =
    DatabaseSavable { database: Database ->
        database.userQueries.insert(user.userRow)
        database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
    }

fun NoteComment.noteCommentRow(
    insertionIndex: Long
): NoteCommentRow {
    // When authorLabel is null, the user's display name is stored instead. Null media becomes an
    // empty list.
    return NoteCommentRow(
        id,
        noteId,
        user.id(),
        insertionIndex,
        authorLabel ?: user.displayName(),
        message,
        media.orEmpty(),
        createdAt,
        updatedAt,
        permissions
    )
}
