/*
 * Data that LinkedPostView binds: title, enabled state and tap from parent interfaces, plus
 * optional subtitle, author label and image streams.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface LinkedPostViewModel : TitleViewModel, EnabledViewModel, TappableViewModel {

  val subtitleObservable: Observable<Optional<out CharSequence>>
  val authorLabelObservable: Observable<Optional<out CharSequence>>
  val imageObservable: Observable<Optional<ImageSource>>
}
