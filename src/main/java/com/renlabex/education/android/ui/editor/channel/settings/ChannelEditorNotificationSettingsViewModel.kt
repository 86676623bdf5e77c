/*
 * Screen contract that exposes the settings cells as observable LiveData, accepts close taps and
 * routes with ChannelEditorNotificationSettingsRoute values.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel

interface ChannelEditorNotificationSettingsViewModel : RoutingViewModel<ChannelEditorNotificationSettingsRoute> {
    val dataSource: LiveData<List<ChannelEditorNotificationSettingsCell>>

    fun closeTapped()
}
