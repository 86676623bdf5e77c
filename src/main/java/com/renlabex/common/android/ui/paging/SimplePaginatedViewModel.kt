/*
 * Requests the next page from a page service when the last displayed child position comes near the
 * end of the loaded items. Each new position is first checked against the service's current
 * has-next-page and error state, then against its item count. When the position is within the
 * threshold of the end, requestNextPage is called. The subscription starts in the constructor and
 * runs until onCleared disposes it.
 */
package com.renlabex.common.android.ui.paging

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.ui.StatefulChildViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class SimplePaginatedViewModel<T>(
    pageService: T,
    threshold: Int = DefaultThreshold
) : PaginatedViewModel, StatefulChildViewModel where T : NextPageService, T : CountableService {
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts at 0, so the chain runs once at construction: with itemCount 4 and threshold 6, 4 - 6
     * <= 0 requests a page right away.
     */
    private val lastDisplayedChildPositionRelay = BehaviorRelay.createDefault(0)

    private val disposable =
        lastDisplayedChildPositionRelay
            .switchMap { displayedChild ->
                Observable.combineLatest(
                    pageService.hasNextPageObservable,
                    pageService.nextPageErrorObservable.map { it.isPresent },
                    { hasNextPage, nextPageError -> hasNextPage && !nextPageError }
                )
                    .take(1)
                    .filter { it }
                    .map { displayedChild }
            }
            // Request the next page once the displayed child is within the threshold of the end
            .switchMap { displayedChild ->
                pageService.itemCountObservable
                    .take(1)
                    .map { itemCount -> itemCount - threshold <= displayedChild }
                    .filter { it }
            }
            .subscribe { pageService.requestNextPage() }

    override fun setLastDisplayedChildPosition(position: Int) {
        lastDisplayedChildPositionRelay.accept(position)
    }

    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    companion object {
        const val DefaultThreshold = 6
    }
}
