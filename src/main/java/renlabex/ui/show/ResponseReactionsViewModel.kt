/*
 * Contract for an identifiable view model that pushes each piece of its content as an RxJava
 * Observable: optional title, message and error model, a meta-info list and a ViewState.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.ui.ViewState
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel

interface ResponseReactionsViewModel : UniqueIdentifiableViewModel {

    /**
     * An empty Optional signals that there is no error model.
     */
    val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>>
    val messageObservable: Observable<Optional<out CharSequence>>
    val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    val stateObservable: Observable<ViewState>
    val titleObservable: Observable<Optional<out CharSequence>>

    /**
     * Single argument-free callback the view can trigger.
     */
    fun action()
}
