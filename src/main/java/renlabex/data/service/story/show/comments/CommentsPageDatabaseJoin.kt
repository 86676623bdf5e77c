/*
 * Pairs a fetched comments page with the current database so that CommentsPageSaver can store it
 * next.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.api.entity.StoryCommentsResponse

internal class CommentsPageDatabaseJoin(
  private val service: StoriesShowCommentsServiceImpl
) : Function<StoryCommentsResponse, ObservableSource<Pair<Database, StoryCommentsResponse>>> {
  override fun apply(commentsResponse: StoryCommentsResponse): ObservableSource<Pair<Database, StoryCommentsResponse>> {
    // take(1) uses only the first database emission, so the page is paired once and this inner
    // stream then completes.
    return service.databaseObservable.take(1)
        .map(DatabaseWithCommentsPage(commentsResponse))
  }
}
