/*
 * Builds the container model, letting the show flag through only when more than one input exists.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable

class ResponseInputContainerViewModelImpl(
    override val inputMediaViewModelsObservable: Observable<List<ResponseInputMediaViewModel>>,
    _showInputMediaObservable: Observable<Boolean>,
    private val collapseTapped: () -> Unit
) : ResponseInputContainerViewModel {

    private val canCollapseObservable: Observable<Boolean> = inputMediaViewModelsObservable
        .map { it.size > 1 }
        .distinctUntilChanged()

    /**
     * For example, 1 input emits true, while 3 inputs follow the passed-in flag;
     * distinctUntilChanged avoids resubscribing while the count stays on the same side.
     */
    override val showInputMediaObservable: Observable<Boolean> =
        canCollapseObservable
            .switchMap { if (it) _showInputMediaObservable else Observable.just(true) }

    override fun collapseParent() = collapseTapped()
}
