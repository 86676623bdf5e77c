/*
 * Turns a snapshot of stored comment previews into an observable source for one fixed descriptor.
 * If the snapshot has a preview for that descriptor, the result is a single-item observable of it;
 * otherwise it is the pending-comment observable supplied at construction.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview

/**
 * The descriptor decides which map entry to look up. pendingCommentObservable is returned as the
 * same instance each time, so every snapshot without the preview yields that same observable.
 */
internal class CommentObservableFunction(
    private val descriptor: StoryCommentDescriptor,
    private val pendingCommentObservable: Observable<PendingStoryCommentPreview>
) : Function<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, ObservableSource<out CommentPreview>> {
  // Falls back to the pending comment when the descriptor has no stored preview
  override fun apply(values: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>): ObservableSource<out CommentPreview> =
      values.map[descriptor].let { preview ->
        preview
            ?.let { Observable.just(it) }
            ?: pendingCommentObservable
      }
}
