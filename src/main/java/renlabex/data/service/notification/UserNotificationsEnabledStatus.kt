/*
 * Three-state device notification authorization, exposed through the preferences service's status
 * stream.
 */
package renlabex.data.service.notification

enum class UserNotificationsEnabledStatus {
    NotDetermined,
    Enabled,
    SystemDisabled
}
