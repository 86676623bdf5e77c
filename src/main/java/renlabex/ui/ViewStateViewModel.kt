/*
 * Exposes a view state stream that by default emits Normal once and completes.
 */
package renlabex.ui

import io.reactivex.rxjava3.core.Observable

interface ViewStateViewModel {

    val viewStateObservable: Observable<ViewState>
        get() = Observable.just(ViewState.Normal)
}
