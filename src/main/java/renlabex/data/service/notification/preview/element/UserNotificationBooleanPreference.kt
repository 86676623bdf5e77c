/*
 * Read-only view of an on/off notification preference: its descriptor, title and current value.
 */
package renlabex.data.service.notification.preview.element

import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible

public interface UserNotificationBooleanPreference :
    UserNotificationPreferenceDescriptorConvertible {

    val title: String
    val value: Boolean
}
