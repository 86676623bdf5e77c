/*
 * A badge view model built from a stream or a fixed count.
 */
package renlabex.ui.badge

import io.reactivex.rxjava3.core.Observable

class SimpleBadgeViewModel(override val countObservable: Observable<Int>) : BadgeViewModel {

    constructor(count: Int) : this(Observable.just(count))
}
