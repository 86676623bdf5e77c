/*
 * Enabled state for a cell: ViewStateViewModel implementers derive it from their view state, and
 * all others stay enabled.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.ViewStateViewModel
import io.reactivex.rxjava3.core.Observable

interface EnabledViewModel {
    val enabledObservable: Observable<Boolean>
        get() = if (this is ViewStateViewModel) {
            viewStateObservable
                .map { when (it) {
                    // Disabled and Loading both give false, so Loading then Disabled emits one
                    // false.
                    ViewState.Disabled, ViewState.Loading -> false
                    else -> true
                } }
                .distinctUntilChanged()
        }
        else Observable.just(true)
}
