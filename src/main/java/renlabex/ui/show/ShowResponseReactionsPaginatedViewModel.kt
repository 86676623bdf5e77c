package renlabex.ui.show

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import renlabex.R
import renlabex.data.service.NextPageService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.observeOnMain
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * An implementation of the [ResponseReactionsViewModel] interface which causes an error and
 * retry to be shown when getting the next page of a set of responses to the show. This is
 * managed using the [nextPageService] object.
 *
 * This class represents the case where the reactions and responses are paginated.
 *
 * @param context                     Needed by the [ContextProvidingViewModel] interface
 * @param loadedResponsesCountObservable A stream of the number of responses which have been
 *                                       loaded so far.
 * @param totalResponsesCountObservable A stream of the total number of responses which can be loaded
 * @param nextPageService             The nextPageService which is in charge of actually performing the
 *                                    next page requests and notifying us about what is happening.
 */
class ShowResponseReactionsPaginatedViewModel(
    override val context: Context,
    loadedResponsesCountObservable: Observable<Int>,
    totalResponsesCountObservable: Observable<Int>,
    private val nextPageService: NextPageService,
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
) : ResponseReactionsViewModel,
    ContextProvidingViewModel {

    /**
     * A fresh random id per instance, so two instances never share an identity even when built
     * from the same data.
     */
    override val uniqueId: Any = UUID.randomUUID()

    override val titleObservable: Observable<Optional<out CharSequence>> =
        totalResponsesCountObservable.map { responsesCount ->
            if (responsesCount == 0) {
                getString(R.string.responses_page_loading_page_no_responses_yet).toOptional()
            } else {
                getString(R.string.responses_page_loading_page_title).toOptional()
            }
        }

    /**
     * Clamped at zero, so loading more than the reported total never gives a negative count. For
     * example, total 12 and loaded 10 gives 2, but total 12 and loaded 15 gives 0. Nothing is
     * emitted until both counts have emitted.
     */
    private val remainingResponseCountObservable: Observable<Int> =
        Observable.combineLatest(
            totalResponsesCountObservable,
            loadedResponsesCountObservable,
            BiFunction { total, loaded -> Math.max(total - loaded, 0) }
        ).distinctUntilChanged()

    /**
     * Above one uses the counted text, exactly one uses the singular text, and zero gives an empty
     * message.
     */
    override val messageObservable: Observable<Optional<out CharSequence>> =
        remainingResponseCountObservable.map { remaining ->
            when {
                remaining > 1 ->
                    getString(R.string.responses_page_loading_page_multiple_responses, remaining).toOptional()

                remaining == 1 ->
                    getString(R.string.responses_page_loading_page_single_response).toOptional()

                else -> {
                    Optional.empty()
                }
            }
        }

    /**
     * Both conditions are needed to show Normal. A next page still reported after every response
     * is loaded gives Empty.
     */
    override val stateObservable: Observable<ViewState> =
        Observable.combineLatest(
            Observable.combineLatest(
                nextPageService.hasNextPageObservable,
                remainingResponseCountObservable,
                BiFunction { hasNextComments: Boolean, remainingComments: Int ->
                    hasNextComments && remainingComments > 0
                }
            ).distinctUntilChanged(),
            nextPageService.nextPageWorkingObservable.distinctUntilChanged(),
            nextPageService.nextPageErrorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            Function3 { hasNextComments: Boolean, nextPageWorking: Boolean, hasError: Boolean ->
                when {
                    hasError -> ViewState.Error
                    nextPageWorking -> ViewState.Loading
                    hasNextComments -> ViewState.Normal
                    else -> ViewState.Empty
                }
            }
        ).startWith(Observable.just(ViewState.Empty))
            .distinctUntilChanged()
            .observeOnMain()
            .debounceImmediate(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())

    /**
     * Built once per instance. Its retry hits the same service as action().
     */
    override val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>> =
        Observable.just(ShowResponsesHeaderErrorViewModel(context, nextPageService).toOptional())

    override fun action() {
        nextPageService.requestNextPage()
    }
}
