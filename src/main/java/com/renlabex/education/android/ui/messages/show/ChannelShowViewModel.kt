/*
 * Declares what a channel screen reads: nested state, title, refresh and paging view models, the
 * cell list and whether a post may be created, plus createPost, routing to ChannelShowRoute and
 * scroll-to-change.
 */
package com.renlabex.education.android.ui.messages.show

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChangeViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

interface ChannelShowViewModel : RoutingViewModel<ChannelShowRoute>, ScrollToChangeViewModel {
    val stateViewModel: StateViewModel
    val titleViewModel: ChannelShowTitleViewModel
    val refreshViewModel: RefreshViewModel
    val paginatedViewModel : PaginatedViewModel

    val dataSource: LiveData<List<ChannelShowCell>>
    val canCreatePost: LiveData<Boolean>

    fun createPost()
}
