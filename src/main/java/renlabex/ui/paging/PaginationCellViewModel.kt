/*
 * Defines what a pagination footer cell observes: page state, error title and the error button
 * action.
 */
package renlabex.ui.paging

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface PaginationCellViewModel {
    val pageStateObservable: Observable<PageState>
    val errorTitleObservable: Observable<Optional<out CharSequence>>

    fun errorAction()
}
