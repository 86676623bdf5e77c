/*
 * Removes one comment from the local database inside a transaction. The comment id comes from the
 * descriptor, and the story id comes from the service's storyDescriptor.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.Database
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal class DeleteCommentConsumer(
    private val descriptor: StoryCommentDescriptor,
    private val impl: StoriesShowCommentsServiceImpl
) : Consumer<Database> {
  override fun accept(database: Database) {
    database.transaction {
      database
          .storyCommentQueries
          .deleteComment(
              comment_id = descriptor.id,
              story_id = impl.storyDescriptor.id)
    }
  }
}
