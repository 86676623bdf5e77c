/*
 * Lists the destinations the settings view model can ask to route to; each one is a singleton with
 * no arguments.
 */
package renlabex.ui.settings

sealed class SettingsRoute {
    object Profile : SettingsRoute()

    object SwitchCentre : SettingsRoute()

    object KioskMode : SettingsRoute()

    object PendingStories : SettingsRoute()

    object DraftStories : SettingsRoute()

    object NotificationSettings : SettingsRoute()

    object LogoutDialog : SettingsRoute()
}
