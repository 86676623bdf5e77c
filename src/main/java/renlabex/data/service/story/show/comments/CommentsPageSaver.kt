/*
 * Saves every comment of a fetched page into the database inside a single transaction.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.api.entity.StoryCommentsResponse

internal object CommentsPageSaver : Function<Pair<Database, StoryCommentsResponse>, Unit> {
    override fun apply(databaseAndResponse: Pair<Database, StoryCommentsResponse>) {
      val storyDB = databaseAndResponse.first
      val them = databaseAndResponse.second.comments
      storyDB.transaction {
        // Numbering continues after the current highest insertion index. With a maximum of 7, a
        // three-comment page gets 8, 9 and 10.
        var x = storyDB.storyCommentQueries.maxInsertionIndex().executeAsOne() + 1
        for (v in them) {
          v.databaseStructures(x++).save(storyDB)
        }
      }
    }
}
