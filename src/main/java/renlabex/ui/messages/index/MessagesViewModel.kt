/*
 * Contract for the messages index screen. It joins context, routing, state and scroll-to-change
 * behaviour with nested state, refresh and paging view models. It also exposes the cell list, a
 * channel route taken from the last selected channel, and coach-mark visibility, and takes the
 * master-detail mode and coach-mark completion as input.
 */
package renlabex.ui.messages.index

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface MessagesViewModel :
    ContextProvidingViewModel,
    RoutingViewModel<MessagesRoute>,
    StateViewModel,
    ScrollToChangeViewModel {

    val showCoachMarks: LiveData<Boolean>

    val stateViewModel: StateViewModel

    val refreshViewModel: RefreshViewModel

    val paginatedViewModel: PaginatedViewModel

    val dataSource: LiveData<List<MessagesIndexCell>>

    /**
     * Unlike routes from taps, this route comes from the service's last selected channel. An
     * absent selection maps to NoChannelSelected.
     */
    val messagesRouteExtended: LiveData<MessagesRoute>

    fun setIsInMasterDetailMode(inMasterDetail: Boolean)

    fun didCompleteCoachMarks()
}
