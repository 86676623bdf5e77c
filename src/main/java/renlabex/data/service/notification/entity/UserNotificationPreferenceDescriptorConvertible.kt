package renlabex.data.service.notification.entity

/**
 * Lets a type expose a UserNotificationPreferenceDescriptor for itself.
 */
interface UserNotificationPreferenceDescriptorConvertible {
    val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor
}
