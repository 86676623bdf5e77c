/*
 * Lists the places the view model can ask the fragment to open.
 */
package renlabex.ui.settings.notification

sealed class NotificationSettingsRoute {
    object OSNotificationSettings: NotificationSettingsRoute()
}
