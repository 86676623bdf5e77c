/*
 * Turns the next-page service's state into the state of a pagination footer cell, and retries the
 * page load when the cell's error action runs.
 */
package renlabex.ui.paging

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.NextPageService
import renlabex.utility.extension.rx.observeOnMain
import java.util.Optional

class SimplePaginationCellViewModel(
    private val nextPageService: NextPageService,
    override val errorTitleObservable: Observable<Optional<out CharSequence>> = Observable.empty(),
) : PaginationCellViewModel {

    override val pageStateObservable: Observable<PageState> = Observable
        .combineLatest(
            nextPageService.hasNextPageObservable,
            nextPageService.nextPageErrorObservable,
            { hasNextPage, error ->
                when {
                    // An error takes priority over hasNextPage, so a failed load shows Error even
                    // when more pages exist.
                    error.isPresent -> PageState.Error
                    hasNextPage -> PageState.Loading
                    else -> PageState.Empty
                }
            }
        )
        .distinctUntilChanged()
        .observeOnMain()

    override fun errorAction() {
        nextPageService.requestNextPage()
    }
}
