/*
 * Turns an optional note detail into a stream of optional statuses. A present detail gives its
 * statusObservable, with each status wrapped by OptionalStatusMapper.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.utility.extension.unwrap

internal object DetailStatusObservable: Function<Optional<NoteDetail>, ObservableSource<out Optional<NotePreviewStatus>>> {
  override fun apply(detail: Optional<NoteDetail>) =
      detail
      .unwrap()
      ?.statusObservable
      ?.map(OptionalStatusMapper)
      ?: Observable.just(Optional.empty<NotePreviewStatus>())
}
