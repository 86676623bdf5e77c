/*
 * Turns the errors of a WorkService into a title, subtitle, button label and image for a state
 * cell, and maps the button action to a refresh. All error-driven streams are built from one
 * shared, replayed stream of errors delivered on the main thread.
 */
package renlabex.ui.state

import androidx.annotation.StringRes
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.WorkService
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class SimpleErrorViewModel(
    private val workService: WorkService,
    imageFactory: ImageFactory = DefaultImageFactory,
    @StringRes errorActivityResId: Int,
    @StringRes retryActionResId: Int = R.string.error_action,
    contextProvidingViewModel: ContextProvidingViewModel
) : StateContentViewModel {
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val subtitleObservable: Observable<Optional<out CharSequence>>
    override val actionObservable: Observable<Optional<out CharSequence>>
    override val imageObservable: Observable<Optional<ImageSource>>

    init {
        // replayingShare gives title, subtitle and image one upstream subscription and replays the
        // last error to late subscribers; distinctUntilChanged stops a repeated error from
        // re-rendering.
        val events = workService.errorObservable.filterNull().distinctUntilChanged().observeOnMain().replayingShare()
        // The string from errorActivityResId is passed as the context for the default error
        // message.
        titleObservable = events.map { it.defaultError(contextProvidingViewModel.context, contextProvidingViewModel.getString(errorActivityResId)).toOptional() }
        subtitleObservable = events.map { it.suggestedRemedy(contextProvidingViewModel.context).toOptional() }
        // defer delays getString until the first subscription, and replayingShare then reuses that
        // label.
        actionObservable = Observable.defer { Observable.just<Optional<out CharSequence>>(contextProvidingViewModel.getString(retryActionResId).toOptional()) }.replayingShare()
        imageObservable = events.map { imageFactory.get(it).toOptional() }.distinctUntilChanged()
    }

    /**
     * Returns the same broken-pencil drawable for every error.
     */
    object DefaultImageFactory : ImageFactory {
        override fun get(error: DataError): ImageSource {
            return Drawable(R.drawable.ic_broken_pencil)
        }
    }

    /**
     * A retry asks the service to refresh, and any new error arrives again through
     * errorObservable.
     */
    override fun action() {
        workService.refresh()
    }

    fun interface ImageFactory {
        fun get(error: DataError): ImageSource
    }
}
