/*
 * Read-only view of an on/off notification setting: its title and current value, plus the
 * inherited descriptor.
 */
package com.renlabex.education.android.data.service.notification.preview.element

import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible

interface UserNotificationBooleanPreference : UserNotificationPreferenceDescriptorConvertible {

    val title: String

    val value: Boolean

}
