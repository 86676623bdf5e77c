/*
 * Saves a newly fetched first page of comments for the current note inside one database
 * transaction, then passes the next-page token to the service's relay. The steps must run in
 * order: prepare the note's rows, save each comment, trim, then relay.
 */
package com.renlabex.education.android.data.service.note.show.comments

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteComment
import com.renlabex.common.android.utility.extension.toOptional

private class AcceptFirstPageTransaction(
    private val database: Database,
    private val service: NotesShowCommentsServiceImpl,
    private val comments: List<NoteComment>?,
    private val nextPageToken: String?
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(p1: TransactionWithoutReturn) {
        // This runs before any comment is saved, so the saves below land on whatever state
        // prepareForFirstPage leaves for this note.
        database.noteCommentQueries.prepareForFirstPage(service.noteDescriptor.id)
        // A null list saves nothing, but the trim and relay steps still run. Each comment's
        // position in the page is passed to databaseStructures.
        comments?.forEachIndexed { idx, comment ->
            val structures = comment.databaseStructures(idx)
            structures.save(database)
        }
        database.noteCommentQueries.trimNote(service.noteDescriptor.id)
        // The token is relayed even when it is null, wrapped by toOptional.
        service.nextPageTokenRelay.accept(nextPageToken.toOptional())
    }
}
