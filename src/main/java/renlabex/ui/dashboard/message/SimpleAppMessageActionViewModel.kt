/*
 * Wraps an optional title and an optional tap callback as a message action: the title is emitted
 * once, and taps run the callback.
 */
package renlabex.ui.dashboard.message

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.utility.extension.toOptional

class SimpleAppMessageActionViewModel(
        title: String? = null,
        private val tappedClosure: (() -> Unit)? = null
) : AppMessageActionViewModel {

    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(title.toOptional())

    override fun tapped() {
        // A tap does nothing when no callback was given.
        tappedClosure?.invoke()
    }
}
