/*
 * Supplies a non-paginated responses header whose title depends only on whether the response count
 * is zero. The message, state and error streams are fixed single values, and action does nothing,
 * so this header offers no loading or retry.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

class ShowResponseReactionsViewModel(override val context: Context,
                                     responsesCountObservable: Observable<Int>,
                                     override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
) : ContextProvidingViewModel, ResponseReactionsViewModel {
    override val uniqueId: Any = UUID.randomUUID()

    /**
     * Mapping to a zero flag first and deduplicating it means the string is looked up again only
     * when the count crosses zero. For example, counts of 3 then 5 emit one title.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        responsesCountObservable.map { it == 0 }
            .distinctUntilChanged()
            .map { hasNoResponses ->
                if (hasNoResponses) getString(R.string.responses_page_loading_page_no_responses_yet).toOptional()
                else getString(R.string.responses_page_loading_page_title).toOptional()
            }

    override val messageObservable: Observable<Optional<out CharSequence>> =
        Observable.just(Optional.empty())

    /**
     * The state is fixed at Empty, so this header never enters a loading or error state.
     */
    override val stateObservable: Observable<ViewState> =
        Observable.just(ViewState.Empty)

    override val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>> =
        Observable.just(Optional.empty())

    override fun action() {
        //no op
    }
}
