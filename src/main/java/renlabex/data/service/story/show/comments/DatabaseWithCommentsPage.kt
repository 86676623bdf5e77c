/*
 * Pairs each emitted database with the comments page given at construction.
 * CommentsPageDatabaseJoin maps with it to feed CommentsPageSaver.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.api.entity.StoryCommentsResponse

internal class DatabaseWithCommentsPage(
  private val commentsResponse: StoryCommentsResponse
) : Function<Database, Pair<Database, StoryCommentsResponse>> {
  override fun apply(database: Database): Pair<Database, StoryCommentsResponse> {
    return Pair(database, commentsResponse)
  }
}
