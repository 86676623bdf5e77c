/*
 * Contract for the story activity screen's view model: it exposes the cell list, state and refresh
 * holders, and a dismiss request, with routes typed as StoryActivityShowRoute.
 */
package com.renlabex.education.android.ui.story.activity

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

internal interface StoryActivityShowViewModel : RoutingViewModel<StoryActivityShowRoute> {

  fun dismissRequested()

  val dataSource: LiveData<List<StoryActivityCell>>

  val stateViewModel: StateViewModel

  val refreshViewModel: RefreshViewModel
}
