/*
 * Contract between the routine event index screen and its logic: the screen observes the exposed
 * LiveData and child view models and calls createRoutine, with routing typed by
 * RoutinesEventIndexRoute.
 */
package renlabex.ui.home.routines.event

import androidx.lifecycle.LiveData

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.routines.event.RoutinesEventIndexCell
import renlabex.ui.state.StateViewModel

interface RoutinesEventIndexViewModel : RoutingViewModel<RoutinesEventIndexRoute> {
    val stateViewModel: StateViewModel
    val paginatedViewModel: PaginatedViewModel
    val refreshViewModel: RefreshViewModel
    val dataSource: LiveData<List<RoutinesEventIndexCell>>
    val title: LiveData<String>
    val canRefresh: LiveData<Boolean>
    val showPopupMenu: LiveData<PopupMenuViewModel>

    fun createRoutine()
}
