/*
 * Sealed wrapper over the two preference kinds that lets callers read the title and descriptor
 * without knowing the kind, or match on the subclass to reach kind-specific fields.
 */
package renlabex.data.service.notification.preview

import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible
import renlabex.data.service.notification.preview.element.UserNotificationBooleanPreference
import renlabex.data.service.notification.preview.element.UserNotificationSingleSelectPreference

public sealed class UserNotificationPreferencePreview : UserNotificationPreferenceDescriptorConvertible {

    /**
     * The when has no else because it covers every sealed subclass; adding a subclass means adding
     * a branch here and below.
     */
    public val title: String
        get() = when (this) {
            is Boolean -> this.preference.title
            is SingleSelect -> this.preference.title
        }

    /**
     * Inside this class the name Boolean refers to this subclass, not kotlin.Boolean.
     */
    data class Boolean(val preference: UserNotificationBooleanPreference) :
        UserNotificationPreferencePreview()

    data class SingleSelect(val preference: UserNotificationSingleSelectPreference) :
        UserNotificationPreferencePreview()

    public override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor
        get() = when (this) {

            is Boolean -> this.preference.userNotificationPreferenceDescriptor
            is SingleSelect -> this.preference.userNotificationPreferenceDescriptor
        }
}
