/*
 * Supplies a routine event cell whose observables each emit one value fixed at construction, with
 * text lengths and identifiers drawn from the caller's Random. A seeded Random therefore yields
 * the same cells each time, while the icon, color and empty accessory are the same for every
 * instance.
 */
package com.renlabex.education.android.ui.home.routines.event

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.routines.event.RenvaViaLocation
import com.renlabex.common.android.ui.routines.event.RoutinesEventCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

// Placeholder cell with random-length text and random identifiers
internal class SkeletonRoutinesEventCellViewModel(
    random: Random,
    position: Int
) : RoutinesEventCellViewModel {
  /**
   * nextInt(12) gives 0 to 11, so the title has 12 to 23 characters; a draw of 5 gives 17.
   */
  override val titleObservable: Observable<Optional<out CharSequence>> =
      Observable.just("a".repeat(random.nextInt(12) + 12).toOptional())

  /**
   * Subtitle length is 30 to 41, so it is always longer than the title.
   */
  override val subtitleObservable: Observable<Optional<out CharSequence>> =
      Observable.just("a".repeat(random.nextInt(12) + 30).toOptional())

  /**
   * Only position 1 is marked First; every other position, including 0, gets Normal.
   */
  override val renvaViaLocationObservable: Observable<RenvaViaLocation> =
      Observable.just(if (position == 1) {
        RenvaViaLocation.First
      } else {
        RenvaViaLocation.Normal
      })

  override val informationIconObservable: Observable<Optional<ImageSource>> =
      Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional())

  override val informationColorObservable: Observable<ColorSource> =
      Observable.just(ColorRes(R.color.black))

  override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
      Observable.just(Optional.empty<StandardAccessoryViewModel>())

  /**
   * Two separate draws, turned into strings, fill the descriptor.
   */
  override val renvaViaDescriptor =
      RenvaViaDescriptor(random.nextInt().toString(), random.nextInt().toString())

  /**
   * Drawn apart from the descriptor values, so it need not match either of them.
   */
  override val uniqueId: Any = random.nextInt()
}
