/*
 * Defines the contract the fragment binds to. dataSource supplies the cells for the list adapter,
 * stateViewModel drives the state view, refreshViewModel backs the swipe refresh layout, and
 * routes arrive through RoutingViewModel.
 */
package com.renlabex.education.android.ui.settings.notification

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.ui.settings.notification.cell.NotificationSettingsCell

interface NotificationSettingsViewModel : RoutingViewModel<NotificationSettingsRoute> {
    val dataSource: LiveData<List<NotificationSettingsCell>>
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
}
