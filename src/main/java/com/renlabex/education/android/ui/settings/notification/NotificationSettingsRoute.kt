/*
 * A closed set of destinations that routeRequested can emit; it currently holds only the system
 * notification settings.
 */
package com.renlabex.education.android.ui.settings.notification

sealed class NotificationSettingsRoute {
    object OSNotificationSettings: NotificationSettingsRoute()
}
