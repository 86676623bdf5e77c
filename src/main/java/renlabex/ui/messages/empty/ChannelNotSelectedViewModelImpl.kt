/*
 * Supplies fixed state content for the no-channel-selected screen. Each observable emits one
 * value: localized title and subtitle strings, and empty values for the image and the action
 * label.
 */
package renlabex.ui.messages.empty

import android.app.Application
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.toOptional

class ChannelNotSelectedViewModelImpl @Inject constructor(
    application: Application
) : FeatureViewModel<Nothing>(application), ChannelNotSelectedViewModel {
    override val imageObservable: Observable<Optional<ImageSource>> =
        Observable.just(Optional.empty())
    /**
     * These strings are resolved once, at construction, from the application context.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        context.getString(R.string.messages_index_no_channel_selected).toOptional()
    )
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        context.getString(R.string.messages_index_no_channel_selected_message).toOptional()
    )

    override val actionObservable: Observable<Optional<out CharSequence>> =
        Observable.just(Optional.empty())

    /**
     * Throws IllegalStateException on any call; actionObservable only ever emits an empty label.
     */
    override fun action() {
        throw IllegalStateException("Action should be unreachable")
    }
}
