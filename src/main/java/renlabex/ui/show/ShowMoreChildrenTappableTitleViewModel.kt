/*
 * Wraps a title stream and a tap callback as a tappable title whose remove action stays hidden and
 * does nothing.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.ui.editor.common.TappableTitleViewModel

internal class ShowMoreChildrenTappableTitleViewModel(override val titleObservable: Observable<Optional<out CharSequence>>, private val tapped: () -> Unit) : TappableTitleViewModel {

  /**
   * A new random id per instance, not derived from the title.
   */
  override val uniqueId: Any = UUID.randomUUID()

  override val removeActionVisibleObservable: Observable<Boolean> = Observable.just(false)

  override fun tapped() = tapped.invoke()

  override fun removeTapped() {
    // Do nothing.
  }
}
