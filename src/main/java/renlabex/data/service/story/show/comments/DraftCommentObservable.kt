/*
 * Given the draft comment service, returns its pending-comment observable for the single draft
 * descriptor captured at construction. Each emission is an Optional, so subscribers must handle
 * the empty case where no draft preview is present.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftPreview

internal class DraftCommentObservable(
    private val descriptor: StoryCommentDraftDescriptor
) : Function<DraftCommentService, ObservableSource<out Optional<StoryCommentDraftPreview>>> {
  override fun apply(service: DraftCommentService): ObservableSource<out Optional<StoryCommentDraftPreview>> =
      service.pendingCommentObservable(descriptor)
}
