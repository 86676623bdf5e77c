/*
 * Turns a fetched comments response into an observable that pairs the response with the service's
 * database.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.NoteCommentsResponse

internal class DatabaseObservableMapper(
  private val impl: NotesShowCommentsServiceImpl
) : Function<NoteCommentsResponse, ObservableSource<Pair<Database, NoteCommentsResponse>>> {
  /**
   * take(1) makes the result emit one pair and complete, so a page is saved at most once even if
   * the database observable emits again.
   */
  override fun apply(commentsResponse: NoteCommentsResponse) =
    impl.databaseObservable
      .take(1)
      .map(PairWithCommentsResponse(commentsResponse))
}
