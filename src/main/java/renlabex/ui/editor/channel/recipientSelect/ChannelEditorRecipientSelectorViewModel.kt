/*
 * Declares what the recipient selector screen binds to: state, refresh and search view models,
 * LiveData for the cell list, selection and submit state, and two user actions.
 */
package renlabex.ui.editor.channel.recipientSelect

import androidx.lifecycle.LiveData
import renlabex.data.UserDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

/**
 * Routes are limited to the two dismissal kinds in ChannelEditorRecipientSelectorRoute.
 */
interface ChannelEditorRecipientSelectorViewModel :
  RoutingViewModel<ChannelEditorRecipientSelectorRoute> {

  val stateViewModel: StateViewModel

  val refreshViewModel: RefreshViewModel

  val updateSelectedRecipients: LiveData<List<UserDescriptor>>

  val dataSource: LiveData<List<ChannelEditorRecipientCell>>

  val isSubmitEnabled: LiveData<Boolean>

  fun dismissRequested()
  fun doneTapped()

  val searchViewModel: ChannelEditorRecipientsSearchViewModel
}
