/*
 * Navigation requests of the notification settings screen; dismissal is the only one.
 */
package com.renlabex.education.android.ui.editor.channel.settings

sealed class ChannelEditorNotificationSettingsRoute {
    data object Dismiss : ChannelEditorNotificationSettingsRoute()
}
