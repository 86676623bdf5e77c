package com.renlabex.common.android.ui.paging

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.ui.StatefulChildViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * This class lets the VM decide when a page should be loaded. The next page is requested once the
 * last displayed child is within [[threshold]] items of the end of the loaded items, as long as
 * there is a next page and no next page error.
 */
class ObservableSimplePaginatedViewModel<T>(
    pageServiceObservable: Observable<T>,
    threshold: Int = 6
) : PaginatedViewModel, StatefulChildViewModel where T : NextPageService, T : CountableService {

    /**
     * The constructor default is a separate literal, so changing this value does not change it.
     */
    companion object {

        /**
         * Default threshold for loading the next page.
         */
        const val DefaultThreshold = 6
    }

    /**
     * Seeded with 0 so the check runs as soon as a page service arrives, before any child has been
     * reported as displayed.
     */
    private val lastDisplayedChildPositionRelay = BehaviorRelay.createDefault(0)

    /**
     * Each new position re-reads the current page state once; take(1) keeps later state changes
     * from requesting again until the next position arrives. With threshold 6 and 20 items loaded,
     * displaying position 14 or later requests the next page.
     */
    private val disposable = pageServiceObservable
        .switchMap { pageService ->
            lastDisplayedChildPositionRelay.switchMap { displayedChild ->
                Observable.combineLatest(
                        pageService.hasNextPageObservable,
                        pageService.nextPageErrorObservable.map { it.isPresent() },
                        BiFunction { hasNextPage: Boolean, error: Boolean ->
                            hasNextPage && !error
                        }
                )
                        .take(1)
                        .filter { it }
                        .map { displayedChild }
            }.switchMap { displayedChild ->
                pageService.itemCountObservable.take(1)
                    .map { itemCount -> itemCount - threshold <= displayedChild }
                    .filter { it }
            }.map { pageService }
        }.subscribe { pageService ->
            pageService.requestNextPage()
        }

    /**
     * Subscribed at construction, so requests can fire before any view binds; the subscription
     * lives until onCleared.
     */
    override var onClearedObserver: (() -> Unit)? = null

    override fun setLastDisplayedChildPosition(position: Int) {
        lastDisplayedChildPositionRelay.accept(position)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
