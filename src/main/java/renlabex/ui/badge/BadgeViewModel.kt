/*
 * Supplies the stream of counts that a BadgeView displays.
 */
package renlabex.ui.badge

import io.reactivex.rxjava3.core.Observable

interface BadgeViewModel {
    val countObservable: Observable<Int>
}
