/*
 * Switches from an optional story detail to that detail's preview status stream, each status
 * wrapped in an Optional.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

object StatusObservableForDetail
  : Function<Optional<StoryDetail>, ObservableSource<out Optional<StoryPreviewStatus>>> {
  // If the detail or its statusObservable is missing, a single empty Optional is emitted instead,
  // which PreviewStatusSettledCheck treats as settled.
  override fun apply(detail: Optional<StoryDetail>): Observable<Optional<StoryPreviewStatus>> =
      detail.unwrap()?.statusObservable?.map(PreviewStatusOptionalMapper) ?: Observable.just(Optional.empty())
}
