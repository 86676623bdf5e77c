package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor

/**
 * Cancels draft creation and fails fast with a NullPointerException when the descriptor is absent.
 */
internal object StoriesShowCommentsServiceImplOnStart14 : Consumer<Pair<DraftCommentService, StoryCommentDraftDescriptor?>> {
  override fun accept(p0: Pair<DraftCommentService, StoryCommentDraftDescriptor?>) {
    p0.first.cancelCommentCreation(p0.second!!)
  }
}
