/*
 * Declares what the channel recipient picker screen exposes: child view models for refresh, state
 * and search, streams of cells, selected users and submit availability, and two user actions.
 * Routing comes from RoutingViewModel.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import androidx.lifecycle.LiveData
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

interface ChannelEditorRecipientSelectorViewModel :
    RoutingViewModel<ChannelEditorRecipientSelectorRoute> {

    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    val searchViewModel: ChannelEditorRecipientsSearchViewModel

    /**
     * The rows the recipient list shows, as LiveData for the screen to observe.
     */
    val dataSource: LiveData<List<ChannelEditorRecipientCell>>
    val updateSelectedRecipients: LiveData<List<UserDescriptor>>
    val isSubmitEnabled: LiveData<Boolean>

    fun dismissRequested()
    fun doneTapped()
}
