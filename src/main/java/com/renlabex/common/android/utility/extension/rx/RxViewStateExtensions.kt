/*
 * Derives a UI ViewState from a service's working, error and item-count streams and delivers it on
 * the main thread. replayingShare shares one upstream and replays the last state to new
 * subscribers, and debounceState delays chosen states, Empty by default, by 300 ms so a
 * short-lived one is dropped.
 */
package com.renlabex.common.android.utility.extension.rx

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.ViewState.Empty
import com.renlabex.common.android.ui.ViewState.Error
import com.renlabex.common.android.ui.ViewState.Loading
import com.renlabex.common.android.ui.ViewState.Normal
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as ObservableV3
import java.util.concurrent.TimeUnit

val <T> T.viewStateObservable: ObservableV3<ViewState> where T : WorkService, T : CountableService
    get() {
        return Observable.combineLatest(
            workingObservable,
            errorObservable,
            itemCountObservable.map { it == 0 }.distinctUntilChanged()
        ) { isWorking, dataError, isEmpty ->
            when {
                // Items win over everything: a count of 3 shows Normal even while working or with
                // an error; with 0 items, working beats error.
                !isEmpty -> Normal
                isWorking -> Loading
                dataError.isPresent -> Error
                else -> Empty
            }
        }
            .replayingShare()
            .debounceState(setOf(Empty))
    }

fun ObservableV3<ViewState>.debounceState(
    statesToDebounce: Set<ViewState> = setOf(Empty)
): ObservableV3<ViewState> {
    return this.distinctUntilChanged()
        .switchMap {
            if (statesToDebounce.contains(it)) {
                // switchMap cancels this delayed Empty if a different state arrives within 300 ms.
                Observable.just(it).delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            } else {
                Observable.just(it)
            }
        }
        .replayingShare()
        .observeOn(AndroidSchedulers.mainThread())
}
