/*
 * Drives a paginated responses header by turning the total and loaded response counts, plus the
 * next-page service's working, error and has-next streams, into a title, a remaining-count message
 * and a view state. The remaining count is derived once and feeds both the message and the state.
 * The header's own action and its error view model's retry both call requestNextPage on the same
 * service.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import java.util.concurrent.TimeUnit

class ShowResponseReactionsPaginatedViewModel(
    override val context: Context,
    loadedResponsesCountObservable: Observable<Int>,
    totalResponsesCountObservable: Observable<Int>,
    private val nextPageService: NextPageService,
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
) : ContextProvidingViewModel, ResponseReactionsViewModel {
    /**
     * A fresh random UUID is created for each instance, so each header has its own identity.
     */
    override val uniqueId: Any = UUID.randomUUID()

    override val titleObservable: Observable<Optional<out CharSequence>> =
        totalResponsesCountObservable.map {
            when (it) {
                // A total of 0 picks the no-responses text; any other total uses the regular
                // title, even before any page has loaded.
                0 -> getString(R.string.responses_page_loading_page_no_responses_yet).toOptional()

                else -> getString(R.string.responses_page_loading_page_title).toOptional()
            }
        }

    /**
     * This is the number of responses not yet loaded, clamped at zero. A total of 10 with 4 loaded
     * gives 6, while 12 loaded against a total of 10 gives 0 rather than -2. combineLatest emits
     * only after both counts have arrived.
     */
    private val remainingResponseCountObservable: Observable<Int> =
        Observable.combineLatest(totalResponsesCountObservable, loadedResponsesCountObservable,
            { totalCount, loadedCount ->
                Math.max(totalCount - loadedCount, 0)
            }).distinctUntilChanged()

    override val messageObservable: Observable<Optional<out CharSequence>> =
        remainingResponseCountObservable.map { remainingCount ->
            when {
                // Above one, the count is formatted into the plural text, so 6 remaining shows 6.
                // Exactly one uses the singular text, and zero hides the message.
                remainingCount > 1 -> getString(R.string.responses_page_loading_page_multiple_responses, remainingCount).toOptional()
                remainingCount == 1 -> getString(R.string.responses_page_loading_page_single_response).toOptional()
                else -> Optional.empty()
            }
        }

    /**
     * Precedence is error, then loading, then Normal when another page exists and responses
     * remain, and otherwise Empty. startWith supplies Empty before all three sources have emitted.
     * The later distinctUntilChanged drops a repeated Empty.
     */
    override val stateObservable: Observable<ViewState> =
        Observable.combineLatest(
            Observable.combineLatest(nextPageService.hasNextPageObservable, remainingResponseCountObservable,
                { hasNextPage, remainingResponseCount -> hasNextPage && remainingResponseCount > 0 })
                .distinctUntilChanged(),
            nextPageService.nextPageWorkingObservable.distinctUntilChanged(),
            nextPageService.nextPageErrorObservable.map { error -> error.isPresent }.distinctUntilChanged(),
            { hasNextPageAndRemaining, nextPageWorking, nextPageError ->
                if (nextPageError) ViewState.Error
                else if (nextPageWorking) ViewState.Loading
                else if (hasNextPageAndRemaining) ViewState.Normal
                else ViewState.Empty
            })
            .startWith(Observable.just(ViewState.Empty))
            .distinctUntilChanged()
            .observeOnMain()
            .debounceImmediate(0L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())

    /**
     * The error view model is built once per header, and its retry goes to the same
     * nextPageService as action.
     */
    override val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>> =
        Observable.just(ShowResponsesHeaderErrorViewModel(context, nextPageService).toOptional())

    override fun action() {
        nextPageService.requestNextPage()
    }
}
