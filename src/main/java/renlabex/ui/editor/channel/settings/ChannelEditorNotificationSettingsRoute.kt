/*
 * Navigation events of the notification settings screen; Dismiss carries no data.
 */
package renlabex.ui.editor.channel.settings

sealed class ChannelEditorNotificationSettingsRoute {
  data object Dismiss : ChannelEditorNotificationSettingsRoute()
}
