/*
 * Device-level notification authorization states, emitted through the remote notifications enabled
 * status observable.
 */
package com.renlabex.education.android.data.service.notification

enum class UserNotificationsEnabledStatus {
    NotDetermined,
    Enabled,
    SystemDisabled,
}
