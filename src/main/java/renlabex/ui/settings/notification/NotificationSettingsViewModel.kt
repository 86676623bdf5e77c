/*
 * Declares what the fragment reads from its view model: screen state, pull-to-refresh state, the
 * cell list, and route requests typed as NotificationSettingsRoute.
 */
package renlabex.ui.settings.notification

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.settings.notification.cell.NotificationSettingsCell
import renlabex.ui.state.StateViewModel

interface NotificationSettingsViewModel : RoutingViewModel<NotificationSettingsRoute> {

    val stateViewModel: StateViewModel

    val refreshViewModel: RefreshViewModel

    val dataSource: LiveData<List<NotificationSettingsCell>>
}
