/*
 * Placeholder stream-cell model for skeleton rows. It gives filler text whose length is drawn from
 * the supplied Random. It also gives a fixed date and empty image and color streams, and tapping
 * does nothing.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class SkeletonActivityStreamCellViewModel(random: Random) : ActivityStreamCellViewModel {

  /**
   * 12 + nextInt(12) gives a title of 12 to 23 characters.
   */
  override val titleObservable: Observable<Optional<CharSequence>> =
      Observable.just("a".repeat(12 + random.nextInt(12)).toOptional())
  /**
   * Subtitle length runs from 12 to 31 characters.
   */
  override val subtitleObservable: Observable<Optional<CharSequence>> =
      Observable.just("a".repeat(12 + random.nextInt(20)).toOptional())
  override val dateObservable: Observable<Optional<CharSequence>> =
      Observable.just("aaaaa".toOptional())
  /**
   * Drawn after both lengths, so a seeded Random repeats the same title, subtitle and id.
   */
  override val uniqueId: Any = random.nextInt()
  /**
   * These getters make a new Observable on each access, and each completes without emitting.
   */
  override val informationIconObservable: Observable<Optional<ImageSource>>
    get() = Observable.empty()
  override val informationColorObservable: Observable<Optional<ColorSource>>
    get() = Observable.empty()
  override val avatarImageObservable: Observable<Optional<ImageSource>>
    get() = Observable.empty()

  override fun tapped() {}

}
