/*
 * Watches the last displayed list position and asks the page service for the next page once that
 * position nears the item count. Each new position cancels the previous check through switchMap.
 * It takes one snapshot of whether a next page exists with no error, then one snapshot of the item
 * count. The subscription starts in init and runs until onCleared disposes it.
 */
package renlabex.ui.paging

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import renlabex.data.service.CountableService
import renlabex.data.service.NextPageService
import renlabex.ui.StatefulChildViewModel

class SimplePaginatedViewModel<T>(
    pageService: T,
    threshold: Int = DefaultThreshold,
) : PaginatedViewModel, StatefulChildViewModel where
    T : NextPageService,
    T : CountableService {

    override var onClearedObserver: (() -> Unit)? = null

    override fun onCleared() {
        // Disposing here stops any further next-page requests once the view model is cleared.
        disposable.dispose()
        super.onCleared()
    }

    private val disposable: Disposable

    private val lastDisplayedChildPositionRelay: BehaviorRelay<Int> = BehaviorRelay
        .createDefault(0)

    override fun setLastDisplayedChildPosition(position: Int) {
        lastDisplayedChildPositionRelay.accept(position)
    }

    init {
        // Requests the next page once the displayed position comes within `threshold` items of the end
        disposable = lastDisplayedChildPositionRelay
            .switchMap { position ->
                Observable
                    .combineLatest(
                        pageService.hasNextPageObservable,
                        pageService.nextPageErrorObservable.map {
                            // A present error blocks the request for this position, and only the
                            // next position update runs the check again.
                            it.isPresent
                        },
                        { hasNextPage, hasError ->
                            hasNextPage && !hasError
                        }
                    )
                    .take(1.toLong())
                    .filter { it }
                    .map {
                        position
                    }
            }
            .switchMap { position ->
                pageService.itemCountObservable
                    .take(1.toLong())
                    .map {
                        // With the default threshold 6 and 20 items, position 14 triggers a
                        // request (14 + 6 >= 20) but position 13 does not.
                        position + threshold >= it
                    }
                    .filter { it }
            }
            .subscribe { pageService.requestNextPage() }
    }

    companion object {
        const val DefaultThreshold: Int = 6
    }
}
