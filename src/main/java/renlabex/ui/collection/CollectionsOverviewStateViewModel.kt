/*
 * Describes how an overview state is displayed, and adds a stream operator that suppresses
 * short-lived Error or Stale states.
 */
package renlabex.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ColorSource
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

interface CollectionsOverviewStateViewModel {

    val iconObservable: Observable<Optional<ImageSource>>

    val titleObservable: Observable<Optional<String>>

    val backgroundColorObservable: Observable<Optional<ColorSource>>

    val borderColorObservable: Observable<Optional<ColorSource>>

    val textColorObservable: Observable<Optional<ColorSource>>
}

/**
 * distinctUntilChanged drops repeated states, and switchMap then lets each new state cancel a
 * pending delayed one, so a debounced state appears only if no other state follows within 300 ms.
 * For example, Loading, then Error at 0 ms and Normal at 100 ms yields Loading then Normal.
 * replayingShare gives late subscribers the latest state.
 */
fun Observable<CollectionsOverviewState>.debounceState(statesToDebounce: Set<CollectionsOverviewState> = setOf(
    CollectionsOverviewState.Error, CollectionsOverviewState.Stale)): Observable<CollectionsOverviewState> =
        this.distinctUntilChanged()
            .switchMap {
                if (statesToDebounce.contains(it)) {
                    Observable.just(it)
                        .delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                }
                else
                    Observable.just(it)
            }
            .replayingShare()
            .observeOn(AndroidSchedulers.mainThread())
