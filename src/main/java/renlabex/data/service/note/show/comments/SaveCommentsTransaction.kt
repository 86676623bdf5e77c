/*
 * Writes one fetched page of comments into the database in a single transaction, placing them
 * after the comments already stored.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.NoteCommentsResponse

internal object SaveCommentsTransaction : Function<Pair<Database, NoteCommentsResponse>, Unit> {
  /**
   * Runs synchronously on the calling thread; returning Unit lets it act as a map step in the
   * page-loading chain.
   */
  override fun apply(input: Pair<Database, NoteCommentsResponse>) {
    input
      .let { (database: Database, commentsResponse: NoteCommentsResponse) ->
        database.transaction {
          // New comments are indexed after the highest insertion index already stored
          val maxInsertionIndex = database.noteCommentQueries.maxInsertionIndex().executeAsOne()
          // Example: with a stored maximum of 9 and three comments, they get indices 10, 11 and
          // 12, in response order.
          commentsResponse.comments.forEachIndexed { index, commentDescriptorJson ->
            commentDescriptorJson
              .databaseStructures(
                insertionIndex = maxInsertionIndex + 1 + index
              )
              .save(database)
          }
        }
      }
  }
}
