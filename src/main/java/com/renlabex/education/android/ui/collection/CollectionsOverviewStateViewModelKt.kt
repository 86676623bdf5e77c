/*
 * Smooths a stream of overview states. Repeats are dropped, and by default Error and Stale appear
 * only after staying current for 300 ms, while other states pass at once. Because switchMap
 * cancels a pending delay, Loading, Error, Loading within 300 ms never shows Error. The result
 * shares one upstream subscription, replays the latest state to new subscribers, and is delivered
 * on the main thread.
 */
@file:JvmName("CollectionsOverviewStateViewModelKt")

package com.renlabex.education.android.ui.collection

import com.jakewharton.rx3.replayingShare
import com.renlabex.education.android.ui.collection.CollectionsOverviewState.Error
import com.renlabex.education.android.ui.collection.CollectionsOverviewState.Stale
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

fun Observable<CollectionsOverviewState>.debounceState(statesToDebounce: Set<CollectionsOverviewState> =
                                                               setOf(Error, Stale))
        : Observable<CollectionsOverviewState> =
        distinctUntilChanged()
                .switchMap { state: CollectionsOverviewState ->
                    if (state in statesToDebounce) {
                        Observable.just(state).delay(300, TimeUnit.MILLISECONDS, mainThread())
                    } else {
                        Observable.just(state)
                    }
                }
                .replayingShare()
                .observeOn(mainThread())
