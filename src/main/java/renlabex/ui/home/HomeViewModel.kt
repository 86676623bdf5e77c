/*
 * Sets out the home screen's view model: LiveData values the screen observes, calls it makes on
 * user actions, and navigation sent as HomeRoute values through RoutingViewModel.
 */
package renlabex.ui.home

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.menu.PopupMenuViewModel

internal interface HomeViewModel : RoutingViewModel<HomeRoute> {
  fun selectContext()

  val administer: LiveData<Boolean>

  val centerId: LiveData<String>

  val displayTitle: LiveData<String>

  val homeContentTabs: LiveData<List<HomeContentTab>>

  fun setSelectedTab(tab: HomeContentTab)

  val officeId: LiveData<String>

  val showPopupMenuOnItem: LiveData<Pair<Int, PopupMenuViewModel>>

  fun tappedMenuItem(id: Int)

  val toolbarMenu: LiveData<Int>
}
