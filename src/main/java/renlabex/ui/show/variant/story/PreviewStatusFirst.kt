/*
 * Maps each trigger to the first status emitted by the given preview status observable, then
 * completes.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import renlabex.data.service.preview.StoryPreviewStatus

class PreviewStatusFirst(
  private val previewStatusObservable: Observable<StoryPreviewStatus>
) : Function<Unit, ObservableSource<out StoryPreviewStatus>> {
  override fun apply(unit: Unit): Observable<StoryPreviewStatus> {
    // Each call builds a new take(1) chain, so every trigger gets its own subscription limited to
    // one item.
    return previewStatusObservable.take(1)
  }
}
