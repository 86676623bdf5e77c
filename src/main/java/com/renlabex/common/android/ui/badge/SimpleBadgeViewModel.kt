/*
 * Badge view model backed by a given count stream, or one fixed count.
 */
package com.renlabex.common.android.ui.badge

import io.reactivex.rxjava3.core.Observable

class SimpleBadgeViewModel(override val countObservable: Observable<Int>) : BadgeViewModel {

  constructor(count: Int) : this(Observable.just(count))

}
