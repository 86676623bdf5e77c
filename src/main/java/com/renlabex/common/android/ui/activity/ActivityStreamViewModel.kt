package com.renlabex.common.android.ui.activity

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChangeViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

/**
 * Screen-level contract for the activity stream, which routes to ActivityRoute and can scroll in
 * response to changes.
 */
interface ActivityStreamViewModel : RoutingViewModel<ActivityRoute>, ScrollToChangeViewModel {
    val paginatedViewModel: PaginatedViewModel
    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    /**
     * The list of cells to render; the paging, refresh and state view models drive loading
     * alongside it.
     */
    val dataSource: LiveData<List<ActivityStreamCell>>
}
