/*
 * Inside a database transaction, reads the highest stored insertion index and saves each fetched
 * comment's structures with consecutive indices after it.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import app.cash.sqldelight.TransactionWithoutReturn

// Saves the fetched comments after the highest stored insertion index.
internal class InsertCommentsTransaction(
    private val database: Database,
    private val commentsResponse: NoteCommentsResponse
) {
    operator fun invoke(receiver: TransactionWithoutReturn) {
        val maxIndexCursor = database.noteCommentQueries.maxInsertionIndex(
            NullToMinusOne
        )
        // An empty table gives -1 via NullToMinusOne, so the first index is 0; with a stored
        // maximum of 4, three comments get 5, 6 and 7.
        val maxIndex = maxIndexCursor.executeAsOne() + 1
        commentsResponse.comments.forEachIndexed { i, comment ->
            val comments =
                comment.databaseStructures(maxIndex + i)
            comments.save(database)
        }
    }
}
