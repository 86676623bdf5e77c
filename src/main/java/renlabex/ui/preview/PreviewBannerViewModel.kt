/*
 * Supplies a banner's title, view state, accessory text, style and alignment as streams, and
 * receives taps on its accessory.
 */
package renlabex.ui.preview

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.TitleViewModel
import java.util.Optional

interface PreviewBannerViewModel : TitleViewModel, ViewStateViewModel {

  /**
   * Optional, so a model can emit no accessory title.
   */
  val accessoryTitleObservable: Observable<Optional<out CharSequence>>
  val styleObservable: Observable<BannerStyle>
  val alignmentObservable: Observable<BannerAlignment>

  fun accessoryTapped()
}
