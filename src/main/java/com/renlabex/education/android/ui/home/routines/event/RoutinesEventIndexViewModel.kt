/*
 * Declares what a routines event index screen exposes for binding: a title, the cell list and
 * flags as LiveData, plus nested refresh, state and paging view models, with routing typed to
 * RoutinesEventIndexRoute.
 */
package com.renlabex.education.android.ui.home.routines.event

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.routines.event.RoutinesEventIndexCell
import com.renlabex.common.android.ui.state.StateViewModel

interface RoutinesEventIndexViewModel : RoutingViewModel<RoutinesEventIndexRoute> {

  val title: LiveData<String>

  /**
   * Each emission is a whole list of cells, not a change to the previous one.
   */
  val dataSource: LiveData<List<RoutinesEventIndexCell>>

  val refreshViewModel: RefreshViewModel
  val stateViewModel: StateViewModel
  val paginatedViewModel: PaginatedViewModel

  val canRefresh: LiveData<Boolean>

  val showPopupMenu: LiveData<PopupMenuViewModel>

  /**
   * Returns nothing, so any visible result has to come back through the exposed LiveData or
   * through routing.
   */
  fun createRoutine()
}
