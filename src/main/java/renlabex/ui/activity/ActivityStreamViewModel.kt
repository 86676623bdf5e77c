/*
 * Defines what the activity stream screen reads from its view model. It provides state, refresh
 * and pagination sub view models and the list of cells. Route and scroll-to-change streams come
 * from the two inherited interfaces.
 */
package renlabex.ui.activity

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface ActivityStreamViewModel : RoutingViewModel<ActivityRoute>, ScrollToChangeViewModel {
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
    val paginatedViewModel: PaginatedViewModel
    val dataSource: LiveData<List<ActivityStreamCell>>
}
