/*
 * Provides the header's load-error content as a fixed error title and action label, each emitted
 * once as a present value. Its action retries the next-page request through the service it is
 * given.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable

class ShowResponsesHeaderErrorViewModel(
    override val context: Context,
    private val nextPageService: NextPageService
) : ResponsesHeaderErrorViewModel, ContextProvidingViewModel
{
    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.responses_page_loading_next_page_loading_error_message).toOptional())

    override val actionObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.error_action).toOptional())

    // Retry goes through the same requestNextPage call that the paginated header's own action
    // uses.
    override fun action() = nextPageService.requestNextPage()
}
