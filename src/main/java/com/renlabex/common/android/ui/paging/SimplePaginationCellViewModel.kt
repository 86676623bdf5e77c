/*
 * Turns a next-page service's has-next-page and error streams into the pagination cell's display
 * state, and lets the cell retry after an error.
 */
package com.renlabex.common.android.ui.paging

import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class SimplePaginationCellViewModel(
    private val nextPageService: NextPageService,
    override val errorTitleObservable: Observable<Optional<out CharSequence>> = Observable.empty()
) : PaginationCellViewModel {
    /**
     * Emits only once both service streams have emitted. distinctUntilChanged drops repeated
     * states, and values are delivered through observeOnMain.
     */
    override val pageStateObservable: Observable<PageState> =
        Observable
            .combineLatest(
                nextPageService.hasNextPageObservable,
                nextPageService.nextPageErrorObservable,
                BiFunction { hasNextPage, nextPageError ->
                    when {
                        // An error outranks hasNextPage, so a failed load shows Error even while
                        // more pages exist. No next page and no error gives Empty.
                        nextPageError.isPresent -> PageState.Error
                        hasNextPage -> PageState.Loading
                        else -> PageState.Empty
                    }
                }
            )
            .distinctUntilChanged()
            .observeOnMain()

    override fun errorAction() {
        // Retrying simply asks the service for the next page again.
        nextPageService.requestNextPage()
    }
}
