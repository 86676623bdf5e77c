/*
 * Wraps one fixed image and a caller-given count as single-emission streams, so the count can
 * exceed the one image shown.
 */
package com.renlabex.common.android.ui.media.list

import io.reactivex.rxjava3.core.Observable

class SimpleListMediaViewModel(medium: ListMediaViewModel.Image, count: Int) : ListMediaViewModel {
    override val mediaCountObservable: Observable<Int> = Observable.just(count)
    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
        Observable.just(listOf(medium))
}
