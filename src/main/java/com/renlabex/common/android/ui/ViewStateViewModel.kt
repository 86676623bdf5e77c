/*
 * Exposes a stream of view states; by default it emits Normal once, then completes.
 */
package com.renlabex.common.android.ui

import io.reactivex.rxjava3.core.Observable

interface ViewStateViewModel {

    val viewStateObservable: Observable<ViewState>
        get() = Observable.just(ViewState.Normal)
}
