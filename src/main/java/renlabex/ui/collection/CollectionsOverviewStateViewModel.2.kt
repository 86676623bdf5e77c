package renlabex.ui.collection

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

fun Observable<CollectionsOverviewState>.debounceState(statesToDebounce: Set<CollectionsOverviewState> = setOf(
    CollectionsOverviewState.Error, CollectionsOverviewState.Stale)): Observable<CollectionsOverviewState> =
        this.distinctUntilChanged()
            .switchMap {
                // Error and Stale are held for 300 ms; switchMap drops a held state if another
                // distinct state arrives first, so brief flickers never show.
                if (statesToDebounce.contains(it)) {
                    Observable.just(it)
                        .delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                }
                else
                    Observable.just(it)
            }
            .replayingShare()
            .observeOn(AndroidSchedulers.mainThread())
