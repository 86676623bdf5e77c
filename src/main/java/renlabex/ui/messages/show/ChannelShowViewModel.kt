/*
 * Defines what the channel screen reads from its view model. It exposes LiveData for whether a
 * post can be created and for the cell list. It also exposes pagination, refresh, state and title
 * view models, plus routing to ChannelShowRoute targets and scroll-to-change support.
 */
package renlabex.ui.messages.show

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface ChannelShowViewModel :
  RoutingViewModel<ChannelShowRoute>,
  ScrollToChangeViewModel {
  val canCreatePost: LiveData<Boolean>
  val dataSource: LiveData<List<ChannelShowCell>>
  val paginatedViewModel: PaginatedViewModel
  val refreshViewModel: RefreshViewModel
  val stateViewModel: StateViewModel
  val titleViewModel: ChannelShowTitleViewModel
  fun createPost()
}
