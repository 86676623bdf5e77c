/*
 * Feeds an error screen from a stream of error information. Title, message and action text are
 * each mapped to optional text, the image defaults to a fixed drawable, and the action button
 * calls the supplied callback.
 */
package renlabex.ui.state

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ErrorStateContentViewModel(
    errorInformationObservable: Observable<BaseErrorInformation>,
    override val imageObservable: Observable<Optional<ImageSource>> = Observable.just(Drawable(R.drawable.ic_broken_pencil).toOptional()),
    private val _action: () -> Unit
) : StateContentViewModel {

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val actionObservable: Observable<Optional<out CharSequence>>

    init {
        // The three derived streams share this one replaying subscription, so the upstream is
        // subscribed to once and a late subscriber still gets the most recent error information.
        val observable: Observable<BaseErrorInformation> =
            errorInformationObservable
                .observeOnMain()
                .replayingShare()

        titleObservable = observable.map { it.title.toOptional() }

        subtitleObservable = observable.map { it.message.toOptional() }

        actionObservable = observable.map { it.action.toOptional() }
    }

    override fun action() {
        _action.invoke()
    }
}
