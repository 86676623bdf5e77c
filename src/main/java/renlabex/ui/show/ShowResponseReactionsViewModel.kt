package renlabex.ui.show

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.utility.extension.toOptional
import java.util.Optional
import java.util.UUID

/**
 * An implementation of the [ResponseReactionsViewModel] interface which simply shows an
 * appropriate message when there are no responses to a post. No errors or loading views are shown -
 * just a simple message.
 *
 * This class represents the case where there is not pagination being used to obtain responses.
 *
 * @param context                     Needed by the [ContextProvidingViewModel] interface
 * @param responsesCountObservable    Stream of responses count to display. 0 means no responses!
 */
class ShowResponseReactionsViewModel(
    override val context: Context,
    responsesCountObservable: Observable<Int>,
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
) : ResponseReactionsViewModel,
    ContextProvidingViewModel {

    /**
     * A fresh random id per instance, so instances never share an identity.
     */
    override val uniqueId: Any = UUID.randomUUID()

    /**
     * Counts are reduced to a zero/non-zero flag first, so the title only re-emits when the count
     * crosses zero. For example, going from 3 to 5 emits nothing new.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        responsesCountObservable.map { it == 0 }.distinctUntilChanged().map {
            val noResponses = it
            getString(
                if (noResponses) {
                    R.string.responses_page_loading_page_no_responses_yet
                } else {
                    R.string.responses_page_loading_page_title
                }
            ).toOptional()
        }

    /**
     * Without pagination there is never a remaining-count message, loading state or error view
     * model. These are fixed single values.
     */
    override val messageObservable: Observable<Optional<out CharSequence>> =
        Observable.just(Optional.empty())

    override val stateObservable: Observable<ViewState> = Observable.just(ViewState.Empty)

    override val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>> =
        Observable.just(Optional.empty())

    override fun action() {
        // no error action
    }
}
