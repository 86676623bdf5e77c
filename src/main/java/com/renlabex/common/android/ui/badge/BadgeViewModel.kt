/*
 * Supplies the count a badge shows, as a stream of integers.
 */
package com.renlabex.common.android.ui.badge

import io.reactivex.rxjava3.core.Observable

interface BadgeViewModel {

  val countObservable: Observable<Int>

}
