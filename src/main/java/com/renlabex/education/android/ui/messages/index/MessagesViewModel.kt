package com.renlabex.education.android.ui.messages.index

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChangeViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

/**
 * The view model for the messages index.
 *
 * This interface has both inputs and outputs.
 */
internal interface MessagesViewModel :
    ContextProvidingViewModel,
    RoutingViewModel<MessagesRoute>,
    StateViewModel,
    ScrollToChangeViewModel {

    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
    val paginatedViewModel: PaginatedViewModel
    val dataSource: LiveData<List<MessagesIndexCell>>
    val showCoachMarks: LiveData<Boolean>
    /**
     * Emits the route for the last selected channel, or NoChannelSelected, so a detail pane can be
     * restored.
     */
    val messagesRouteExtended: LiveData<MessagesRoute>

    /**
     * Tells whether the list and the detail are shown side by side. Every
     * [MessagesIndexInboxCellViewModel] observes this state.
     */
    fun setIsInMasterDetailMode(inMasterDetail: Boolean)

    /**
     * Records that the coach marks were seen, so they are not offered again.
     */
    fun didCompleteCoachMarks()

}
