/*
 * Wraps caller-supplied streams and an optional callback as a StateContentViewModel.
 */
package renlabex.ui.state

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ImageSource

class SimpleStateContentViewModel(
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val subtitleObservable: Observable<Optional<out CharSequence>>,
    override val imageObservable: Observable<Optional<ImageSource>>,
    actionTitleObservable: Observable<Optional<out CharSequence>>,
    private val action: (() -> Unit)? = null
) : StateContentViewModel {
    override val actionObservable: Observable<Optional<out CharSequence>>

    init {
        // Without an action there is no button title to show.
        actionObservable = if (action == null) Observable.just(Optional.empty()) else actionTitleObservable
    }

    /**
     * Does nothing when no action was given.
     */
    override fun action() {
        action?.invoke()
    }
}
