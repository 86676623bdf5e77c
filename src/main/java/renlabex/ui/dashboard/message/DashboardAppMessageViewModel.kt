/*
 * Combines a message view model with child-view state, adding displayed and cancelled state
 * streams and a cancel action.
 */
package renlabex.ui.dashboard.message

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.StatefulChildViewModel

interface DashboardAppMessageViewModel : AppMessageViewModel, StatefulChildViewModel {
    val isDisplayedObservable: Observable<Boolean>
    val isCancelledObservable: Observable<Boolean>
    /**
     * The interface does not tie this call to what isCancelledObservable emits.
     */
    fun cancel()
}
