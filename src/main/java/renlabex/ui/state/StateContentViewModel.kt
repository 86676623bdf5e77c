/*
 * Exposes image and action-label streams alongside the inherited subtitle streams, plus the action
 * callback; Receiver is any holder of such a model.
 */
package renlabex.ui.state

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.SubtitleViewModel

interface StateContentViewModel : SubtitleViewModel {
  interface Receiver {
    var viewModel: StateContentViewModel?
  }

  val actionObservable: Observable<Optional<out CharSequence>>
  val imageObservable: Observable<Optional<ImageSource>>

  fun action()
}
