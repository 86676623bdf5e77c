/*
 * Derives an enabled flag from the view state: a ViewStateViewModel is disabled while Disabled or
 * Loading and enabled otherwise, with repeated values dropped. Any other implementer emits true
 * once.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.ViewState
import renlabex.ui.ViewStateViewModel

interface EnabledViewModel {
    val enabledObservable: Observable<Boolean>
        get() = when (this) {
            is ViewStateViewModel -> viewStateObservable
                .map {
                    when (it) {
                        ViewState.Disabled, ViewState.Loading -> false
                        else -> true
                    }
                }
                .distinctUntilChanged()
            else -> Observable.just(true)
        }
}
