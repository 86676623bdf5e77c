/*
 * Derives a screen state from a service's working flag, error and item count, and smooths state
 * streams so that Empty appears only after it has held for 300 ms. Both results are shared with
 * replay, so late subscribers get the latest state at once.
 */
package renlabex.utility.extension.rx

import androidx.annotation.CheckResult
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.service.CountableService
import renlabex.data.service.DataError
import renlabex.data.service.WorkService
import renlabex.ui.ViewState

/**
 * combineLatest emits only after all three sources have emitted; reducing the count to an
 * emptiness flag means a change between two non-zero counts recomputes nothing.
 */
inline val <reified T> T.viewStateObservable: Observable<ViewState> where T : WorkService, T : CountableService
    get() = Observable.combineLatest(
        workingObservable,
        errorObservable,
        itemCountObservable
            .map { it == 0 }
            .distinctUntilChanged(),
        Function3<Boolean, Optional<DataError>, Boolean, ViewState> { working, error, isListEmpty ->
            when {
                // A non-empty list always gives Normal, even while working or after an error; for
                // an empty list, working takes precedence over a present error.
                isListEmpty -> when {
                    working -> ViewState.Loading
                    error.isPresent -> ViewState.Error
                    else -> ViewState.Empty
                }
                else -> ViewState.Normal
            }
        }
    ).replayingShare().debounceState(setOf(ViewState.Empty))


@CheckResult
fun Observable<ViewState>.debounceState(statesToDebounce: Set<ViewState> = setOf(ViewState.Empty)): Observable<ViewState> =
    distinctUntilChanged()
        .switchMap { state ->
            when {
                // switchMap drops a pending delayed state when a newer one arrives, so Empty
                // followed by Loading within 300 ms never shows Empty.
                statesToDebounce.contains(state) -> Observable.just(state)
                    .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                else -> Observable.just(state)
            }
        }
        .replayingShare()
        .observeOn(AndroidSchedulers.mainThread())
