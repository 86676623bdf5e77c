/*
 * Maps the latest next-page service to a PageState for a pagination cell, and turns taps on the
 * error action into next-page requests. A failed next page shows Error even while more pages
 * remain. Otherwise the state is Loading while pages remain and Empty when none do, and repeated
 * states are dropped.
 */
package renlabex.ui.paging

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.NextPageService
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.rx.observeOnMain

class ObservableSimplePaginationCellViewModel<T : NextPageService>(
    private val nextPageServiceObservable: Observable<T>,
    override val errorTitleObservable: Observable<Optional<out CharSequence>> = Observable.empty()
) : PaginationCellViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override val pageStateObservable = nextPageServiceObservable.switchMap { nextPageService ->
        Observable.combineLatest(
            nextPageService.hasNextPageObservable,
            nextPageService.nextPageErrorObservable,
            BiFunction<Boolean, Optional<DataError>, PageState> { hasNextPage, nextPageError ->
                when {
                    nextPageError.isPresent -> PageState.Error
                    hasNextPage -> PageState.Loading
                    else -> PageState.Empty
                }
            }
        )
    }.distinctUntilChanged().observeOnMain()

    /**
     * Each tap takes one service from the service stream and asks it for the next page. A new tap
     * replaces a wait that is still pending.
     */
    private val errorActionTappedRelay = PublishRelay.create<Unit>()

    private val disposable =
        errorActionTappedRelay.switchMap {
            nextPageServiceObservable.take(1)
        }
            .subscribe { it.requestNextPage() }

    override fun errorAction() {
        errorActionTappedRelay.accept(Unit)
    }

    /**
     * Stops tap handling before the parent's clearing runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
