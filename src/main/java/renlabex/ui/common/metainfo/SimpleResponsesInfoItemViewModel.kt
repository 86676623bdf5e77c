/*
 * Implements the row model from supplied streams and forwards tapped to a callback. By default the
 * row is disabled and a tap does nothing.
 */
package renlabex.ui.common.metainfo

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.toOptional

class SimpleResponsesInfoItemViewModel(
  override val iconObservable: Observable<Optional<ImageSource>>,
  override val titleObservable: Observable<Optional<out CharSequence>>,
  override val enabledObservable: Observable<Boolean> = Observable.just(false),
  private val _tapped: () -> Unit = {}
) : ResponsesInfoItemViewModel {

  // Each static value becomes a one-item stream, so the row never changes after its first
  // emission.
  constructor(drawableResId: Int, title: String, enabled: Boolean = false, _tapped: () -> Unit = {}) : this(
    Observable.just(Drawable(drawableResId).toOptional()),
    Observable.just(title.toOptional()),
    Observable.just(enabled),
    _tapped
  )

  override fun tapped() {
    _tapped()
  }
}
