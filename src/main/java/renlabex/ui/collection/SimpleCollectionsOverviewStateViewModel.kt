/*
 * Wraps fixed title, icon and color values in single-value observables to give a static
 * CollectionsOverviewStateViewModel. Text and border colors default to black, and the background
 * defaults to white.
 */
package renlabex.ui.collection

import android.graphics.Color
import com.davemorrissey.labs.subscaleview.ImageSource
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorSource

class SimpleCollectionsOverviewStateViewModel
constructor(
  title: Optional<String>,
  icon: Optional<ImageSource> = Optional.empty(),
  textColor: Optional<ColorSource> = Optional.of(ColorInt(Color.BLACK)),
  backgroundColor: Optional<ColorSource> = Optional.of(ColorInt(Color.WHITE)),
  borderColor: Optional<ColorSource> = Optional.of(ColorInt(Color.BLACK))
) : CollectionsOverviewStateViewModel {
  // Observable.just emits the constructor value to each subscriber and then completes, so this
  // state never updates.
  override val titleObservable = Observable.just(title)
  override val iconObservable = Observable.just(icon)
  override val textColorObservable = Observable.just(textColor)
  override val backgroundColorObservable = Observable.just(backgroundColor)
  override val borderColorObservable = Observable.just(borderColor)
}
