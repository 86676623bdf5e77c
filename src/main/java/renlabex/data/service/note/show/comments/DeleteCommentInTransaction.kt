/*
 * Removes one comment from the local database, matched by the comment's id together with the
 * owning service's note id.
 */
package renlabex.data.service.note.show.comments

import renlabex.Database
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private class DeleteCommentInTransaction(
  private val descriptor: NoteCommentDescriptor,
  private val impl: NotesShowCommentsServiceImpl
) : io.reactivex.rxjava3.functions.Consumer<Database> {

  override fun accept(database: Database) {
    // Running the delete inside a transaction keeps it atomic.
    database.transaction {
      database.noteCommentQueries.deleteComment(descriptor.id, impl.noteDescriptor.id)
    }
  }

}
