/*
 * Declares what the container view reads: its buttons' models, the show flag, and collapse.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable

interface ResponseInputContainerViewModel {
    val inputMediaViewModelsObservable: Observable<List<ResponseInputMediaViewModel>>
    fun collapseParent()

    val showInputMediaObservable: Observable<Boolean>
}
