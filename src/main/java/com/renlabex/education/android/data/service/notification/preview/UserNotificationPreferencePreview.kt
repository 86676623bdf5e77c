/*
 * Sealed wrapper over the two preference kinds, boolean and single-select, that exposes the shared
 * title and descriptor by delegating to the wrapped element. The when expressions need no else
 * branch because both subclasses are listed, so adding a subclass means adding a branch to each of
 * them.
 */
package com.renlabex.education.android.data.service.notification.preview

import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible
import com.renlabex.education.android.data.service.notification.preview.element.UserNotificationBooleanPreference
import com.renlabex.education.android.data.service.notification.preview.element.UserNotificationSingleSelectPreference

sealed class UserNotificationPreferencePreview : UserNotificationPreferenceDescriptorConvertible {

    val title get(): String {
        return when(this) {
            is Boolean -> preference.title
            is SingleSelect -> preference.title
        }
    }

    override val userNotificationPreferenceDescriptor get(): UserNotificationPreferenceDescriptor {
        return when (this) {
            is Boolean -> preference.userNotificationPreferenceDescriptor
            is SingleSelect -> preference.userNotificationPreferenceDescriptor
        }
    }

    /**
     * Built by ConcreteUserNotificationPreferencePreview.from for preferences of type "boolean"
     * that carry a boolean payload.
     */
    data class Boolean(val preference: UserNotificationBooleanPreference): UserNotificationPreferencePreview()

    data class SingleSelect(val preference: UserNotificationSingleSelectPreference): UserNotificationPreferencePreview()

}
