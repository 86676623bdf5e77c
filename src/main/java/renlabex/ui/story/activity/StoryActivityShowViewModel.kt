/*
 * Sets out what the story activity screen exposes: refresh and load state, the ordered cell list
 * to display, and a dismiss request routed as StoryActivityShowRoute.
 */
package renlabex.ui.story.activity

import androidx.lifecycle.LiveData

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface StoryActivityShowViewModel : RoutingViewModel<StoryActivityShowRoute> {
    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    /**
     * Already in display order, with section headers and any error row included.
     */
    val dataSource: LiveData<List<StoryActivityCell>>

    fun dismissRequested()
}
