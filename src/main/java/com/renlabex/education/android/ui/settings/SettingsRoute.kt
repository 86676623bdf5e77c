/*
 * A closed set of seven singleton settings destinations, so the fragment's `when` must handle each
 * one with no else branch.
 */
package com.renlabex.education.android.ui.settings

internal sealed class SettingsRoute {
    object DraftStories : SettingsRoute()

    object PendingStories : SettingsRoute()

    object ReflectionStories : SettingsRoute()

    object Profile : SettingsRoute()

    object NotificationSettings : SettingsRoute()

    object SwitchCentre : SettingsRoute()

    object LogoutDialog : SettingsRoute()
}
