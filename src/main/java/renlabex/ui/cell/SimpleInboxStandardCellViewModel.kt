/*
 * An inbox cell view model built from constructor arguments. Each argument defaults to a stream
 * that emits one fixed value: empty title, subtitle, date and avatar, a three-line item type,
 * normal view state, no end accessory, not selected, a placeholder information icon and black
 * information colour. Callers override only the streams they need. The default uniqueId is a
 * random UUID, so two otherwise equal instances still have different ids.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.R
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional

open class SimpleInboxStandardCellViewModel(
  override val uniqueId: Any = UUID.randomUUID(),
  override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
  override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
  override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.just(Optional.empty()),
  override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.ThreeLine),
  override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
  override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> = Observable.just(Optional.empty()),
  override val isSelectedObservable: Observable<Boolean> = Observable.just(false),
  private val tapped: () -> Unit = {},
  override val informationIconObservable: Observable<Optional<ImageSource>> =
    Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional()),
  override val informationColorObservable: Observable<Optional<ColorSource>> =
    Observable.just(ColorRes(android.R.color.black).toOptional()),
  override val dateObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
) : InboxStandardCellViewModel {
  // Here tapped resolves to the private lambda property, not to this method, so the call runs the
  // supplied lambda instead of recursing.
  override fun tapped() { tapped.invoke() }
}
