/*
 * Maps an Api to a stream that deletes one comment by its id, then emits a single Unit, with the
 * work wrapped by trackActivity on the service's next-page indicator.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import renlabex.data.api.util.Api
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.utility.extension.rx.trackActivity

private class DeleteCommentAndTrack(
  private val descriptor: NoteCommentDescriptor,
  private val impl: NotesShowCommentsServiceImpl
) : io.reactivex.rxjava3.functions.Function<Api, ObservableSource<out Unit>> {

  /**
   * Both subscribing and delivery run on the service's background scheduler; andThen turns the
   * Completable's finish into one Unit item.
   */
  override fun apply(api: Api): ObservableSource<out Unit> =
    api.notes.deleteComment(descriptor.id)
      .subscribeOn(impl.backgroundScheduler)
      .observeOn(impl.backgroundScheduler)
      .andThen(Observable.just(Unit))
      .trackActivity(impl.nextPageWorkingActivityIndicator)

}
