package renlabex.ui.show

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.NextPageService
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.utility.extension.toOptional

/**
 * Error view model representing error states when dealing with show response headers
 *
 * @param context         Context implementation to get messages from
 * @param nextPageService Object to handle the actual retrying of requests
 */
class ShowResponsesHeaderErrorViewModel(
    override val context: Context,
    private val nextPageService: NextPageService
) : ContextProvidingViewModel,
    ResponsesHeaderErrorViewModel {

    /**
     * Both strings are resolved once at construction. A later configuration change does not update
     * them.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.responses_page_loading_next_page_loading_error_message).toOptional())

    override val actionObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.error_action).toOptional())

    /**
     * Retry only asks the shared service for the next page. Error and working states reach the
     * header through that service's streams.
     */
    override fun action() {
        nextPageService.requestNextPage()
    }
}
