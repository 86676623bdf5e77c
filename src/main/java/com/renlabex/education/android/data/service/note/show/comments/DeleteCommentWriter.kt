/*
 * Deletes one comment row from local storage inside a database transaction, scoped to the note
 * this service shows.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import io.reactivex.rxjava3.functions.Consumer

private class DeleteCommentWriter(
    private val descriptor: NoteCommentDescriptor,
    private val service: NotesShowCommentsServiceImpl,
) : Consumer<Database> {
    override fun accept(database: Database) {
        database.transaction {
            // The query receives both the comment's id and the service's note id, not the comment
            // id alone.
            database.noteCommentQueries.deleteComment(
                descriptor.id,
                service.noteDescriptor.id
            )
        }
    }
}
