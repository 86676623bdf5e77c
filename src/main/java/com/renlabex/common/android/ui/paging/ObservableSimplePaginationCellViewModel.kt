/*
 * Turns the current next-page service into a footer state and retries loading on request.
 * pageStateObservable switches to each new service, merges its has-next-page and error streams
 * into a PageState, and emits only changes on the main thread. errorAction feeds a relay whose
 * subscription asks the latest service for one next page; onCleared disposes that subscription.
 */
package com.renlabex.common.android.ui.paging

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class ObservableSimplePaginationCellViewModel<T : NextPageService>(
    private val nextPageServiceObservable: Observable<T>,
    override val errorTitleObservable: Observable<Optional<out CharSequence>> = Observable.empty()
) : PaginationCellViewModel, StatefulChildViewModel {

    override val pageStateObservable: Observable<PageState> = nextPageServiceObservable
        .switchMap { nextPageService ->
            Observable.combineLatest(
                    nextPageService.hasNextPageObservable,
                    nextPageService.nextPageErrorObservable,
                    BiFunction { hasNextPage: Boolean, error: Optional<DataError> ->
                        if (error.isPresent) {
                            // An error takes priority, so Error is shown even when hasNextPage is
                            // true.
                            PageState.Error
                        } else {
                            if (hasNextPage) PageState.Loading else PageState.Empty
                        }
                    }
            )
        }
        .distinctUntilChanged()
        .observeOnMain()

    override var onClearedObserver: (() -> Unit)? = null

    private val errorActionTappedRelay = PublishRelay.create<Unit>()

    private val disposable = errorActionTappedRelay
        .switchMap {
            // take(1) makes each tap trigger exactly one request, and switchMap drops a tap that
            // is still waiting when another arrives.
            nextPageServiceObservable.take(1)
        }.subscribe {
            it.requestNextPage()
        }

    override fun errorAction() {
        errorActionTappedRelay.accept(Unit)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
