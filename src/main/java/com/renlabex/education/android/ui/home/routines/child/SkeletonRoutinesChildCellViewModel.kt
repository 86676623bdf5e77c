/*
 * Supplies fixed filler values for a child routine cell, with no real child behind them. Text
 * lengths, the child id and the unique id are drawn from the injected Random once, at
 * construction. Images are placeholder drawables, the count is always 10, and the fast-create menu
 * is disabled. Tapping does nothing.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class SkeletonRoutinesChildCellViewModel(
  random: Random
) : RoutinesChildCellViewModel {

  /**
   * nextInt(12) returns 0 to 11, so the title is 12 to 23 characters long. For example, a draw of
   * 5 gives 17 letters.
   */
  override val titleObservable: Observable<Optional<out CharSequence>> =
    Observable.just("a".repeat(random.nextInt(12) + 12).toOptional())

  override val subtitleObservable: Observable<Optional<out CharSequence>> =
    Observable.just(Optional.empty())

  /**
   * nextInt(16) returns 0 to 15, so the caption is 24 to 39 characters long and always longer than
   * the title.
   */
  override val captionTitleObservable: Observable<Optional<out CharSequence>> =
    Observable.just("a".repeat(random.nextInt(16) + 24).toOptional())

  override val fastCreateEnabledObservable: Observable<Boolean> = Observable.just(false)

  /**
   * The empty Observable completes without emitting, so subscribers never receive a menu.
   */
  override val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel> = Observable.empty()

  override val alphaOutObservable: Observable<Boolean> = Observable.empty()

  override val informationIconObservable: Observable<Optional<ImageSource>> =
    Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional())

  override val informationColorObservable: Observable<Optional<ColorSource>> =
    Observable.just(ColorRes(R.color.black).toOptional())

  override val avatarImageObservable: Observable<Optional<ImageSource>> =
    Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional())

  override val countObservable: Observable<Int> = Observable.just(10)

  /**
   * The id comes from a random int, so two instances can collide, although this is unlikely.
   */
  override val childDescriptor: ChildDescriptor = ChildDescriptor(id = random.nextInt().toString())

  /**
   * This is drawn separately from the child id above, so the two values differ in general.
   */
  override val uniqueId: Any = random.nextInt()

  override fun tapped() {
    // No-op.
  }
}
