package renlabex.data.service.note.show.comments

import renlabex.data.api.entity.NoteComment
import renlabex.data.api.entity.userRow
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor

/**
 * Null for any request type other than Note, so callers can filter non-note comments out.
 */
val CommentRequestDescriptor.noteCommentDescriptor: NoteCommentDescriptor?
    get() {
        if (type is CommentRequestType.Note) {
            return NoteCommentDescriptor(
                id,
                type.noteDescriptor.id,
            )
        } else {
            return null
        }
    }

/**
 * Inverse of noteCommentDescriptor: the comment id is kept and the note is rebuilt from noteId.
 */
val NoteCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() {
        return CommentRequestDescriptor(
            id,
            CommentRequestType.Note(
                noteDescriptor = noteDescriptor
            )
        )
    }

val NoteCommentDescriptor.noteDescriptor: NoteDescriptor
    get() {
        return NoteDescriptor(id = noteId)
    }

/**
 * The user row is inserted before the comment row that refers to it by user id.
 */
fun NoteComment.databaseStructures(insertionIndex: Long) = DatabaseSavable { database ->
    database.userQueries.insert(user.userRow)
    database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
}

/**
 * insertionIndex is stored with the row; an absent authorLabel falls back to the user's display
 * name, and null media becomes an empty list.
 */
fun NoteComment.noteCommentRow(insertionIndex: Long) =
    note.data.NoteComment(
        id,
        noteId,
        user.id,
        insertionIndex,
        authorLabel ?: user.displayName,
        message,
        media.orEmpty(),
        createdAt,
        updatedAt,
        permissions
    )
