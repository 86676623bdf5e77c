/*
 * The view draws rows from dataSource and reports a close tap through closeTapped. Routes are
 * typed as ChannelEditorNotificationSettingsRoute.
 */
package renlabex.ui.editor.channel.settings

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel

interface ChannelEditorNotificationSettingsViewModel: RoutingViewModel<ChannelEditorNotificationSettingsRoute> {
  val dataSource: LiveData<List<ChannelEditorNotificationSettingsCell>>

  fun closeTapped()
}
