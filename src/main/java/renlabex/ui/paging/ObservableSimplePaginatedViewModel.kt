/*
 * Asks the latest page service for its next page when a newly reported position is near the end of
 * its items, the service has a next page and no next-page error is present. Positions come in
 * through setLastDisplayedChildPosition. The whole chain is rebuilt for each new service, and
 * onCleared must run to dispose the subscription.
 */
package renlabex.ui.paging

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.CountableService
import renlabex.data.service.NextPageService
import renlabex.ui.StatefulChildViewModel

class ObservableSimplePaginatedViewModel<T>(
    pageServiceObservable: Observable<T>,
    threshold: Int = DefaultThreshold
) : PaginatedViewModel, StatefulChildViewModel
        where T : NextPageService, T : CountableService {

    override var onClearedObserver: (() -> Unit)? = null

    // Starts at 0 and replays the latest position to each new page service. Equal positions are
    // not filtered out, so each report runs the check again.
    private val lastDisplayedChildPositionRelay = BehaviorRelay.createDefault(0)

    // Requests the next page once the displayed position comes within `threshold` of the item count
    private val disposable = pageServiceObservable
        .switchMap { pageService ->
            lastDisplayedChildPositionRelay.switchMap { displayedChild ->
                Observable.combineLatest(
                    pageService.hasNextPageObservable,
                    pageService.nextPageErrorObservable.map { it.isPresent },
                    BiFunction<Boolean, Boolean, Boolean> { hasNextPage, nextPageError ->
                        hasNextPage && !nextPageError
                    }
                ).take(1).filter { it }.map { displayedChild }
            }.switchMap { displayedChild ->
                pageService.itemCountObservable.take(1)
                    .map { it - threshold <= displayedChild }
                    .filter { it }
            }.map { pageService }
        }.subscribe { it.requestNextPage() }

    // With 20 items and threshold 6, a position of 14 or more requests a page and 13 does not.
    // Because of take(1), each check reads only the values current at that moment.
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
