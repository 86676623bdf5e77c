/*
 * Turns an API Note into a deferred database write, choosing the insert query from the row
 * context. The Database is only touched when save is called on the returned savable.
 */
@file:JvmName("NoteRowContextKt")

package com.renlabex.common.android.data.persistence.database.entity

import com.renlabex.common.android.data.api.entity.Note

fun NoteRowContext.generateNoteSavable(note: Note): DatabaseSavable {
    return when (this) {
        NoteRowContext.Index -> DatabaseSavable {
            // A null child gives a null childId, and null media or linkedPosts are stored as empty
            // values.
            it.noteQueries.insertPreviewFromIndex(
                id = note.id,
                userId = note.user.id(),
                centreId = note.centreId,
                childId = note.child?.id(),
                media = note.media.orEmpty(),
                content = note.content,
                displaySubtitle = note.displaySubtitle,
                category = note.category,
                linkedPosts = note.linkedPosts.orEmpty(),
                commentsCount = note.commentsCount?.toLong(),
                permissions = note.permissions,
                createdAt = note.createdAt,
                updatedAt = note.updatedAt,
            )
        }
        NoteRowContext.Show -> DatabaseSavable {
            // Passes exactly the same arguments as the Index branch and differs only in the query
            // it calls, so any change to the field mapping has to be made in both branches.
            it.noteQueries.insertPreviewFromShow(
                id = note.id,
                userId = note.user.id(),
                centreId = note.centreId,
                childId = note.child?.id(),
                media = note.media.orEmpty(),
                content = note.content,
                displaySubtitle = note.displaySubtitle,
                category = note.category,
                linkedPosts = note.linkedPosts.orEmpty(),
                commentsCount = note.commentsCount?.toLong(),
                permissions = note.permissions,
                createdAt = note.createdAt,
                updatedAt = note.updatedAt,
            )
        }
    }
}
