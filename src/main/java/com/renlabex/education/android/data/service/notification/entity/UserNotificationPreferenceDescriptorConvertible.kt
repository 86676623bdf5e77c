/*
 * Lets previews and entities expose the descriptor that identifies their preference.
 */
package com.renlabex.education.android.data.service.notification.entity

interface UserNotificationPreferenceDescriptorConvertible {
    val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor
}
