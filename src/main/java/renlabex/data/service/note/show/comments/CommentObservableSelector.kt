/*
 * For one comment descriptor, picks which preview stream to follow: the loaded preview when the
 * service values already hold it, or else the pending-comment stream given at construction.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import renlabex.data.service.ServiceValues
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private class CommentObservableSelector(
  private val descriptor: NoteCommentDescriptor,
  private val pendingCommentObservable: Observable<PendingNoteCommentPreview>
) : io.reactivex.rxjava3.functions.Function<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, ObservableSource<out CommentPreview>> {

  override fun apply(values: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>): ObservableSource<out CommentPreview> =
    when (val preview = values.map[descriptor]) {
      // A missing map entry means the comment is not loaded yet, so the pending stream is followed
      // instead; a found preview is emitted once.
      null -> pendingCommentObservable
      else -> Observable.just(preview)
    }

}
