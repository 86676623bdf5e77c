/*
 * Describes, as RxJava streams, what a response-reactions cell shows: a view state, a message, a
 * title, meta-info items and an optional error header, with action() as the one callback the cell
 * can invoke.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.core.Observable

interface ResponseReactionsViewModel : UniqueIdentifiableViewModel {
    val stateObservable: Observable<ViewState>
    val messageObservable: Observable<Optional<out CharSequence>>
    val titleObservable: Observable<Optional<out CharSequence>>
    val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    /**
     * Nests a separate error view model that has its own title, action label and action().
     */
    val errorViewModelObservable: Observable<Optional<ResponsesHeaderErrorViewModel>>

    fun action()
}
