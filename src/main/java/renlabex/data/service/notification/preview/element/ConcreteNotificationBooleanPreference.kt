/*
 * Adapts a raw BooleanPreference to the UserNotificationBooleanPreference view, reading title and
 * value from it on every access instead of copying them.
 */
package renlabex.data.service.notification.preview.element

import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor

internal class ConcreteNotificationBooleanPreference(

    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,

    private val preference: BooleanPreference
) : UserNotificationBooleanPreference {

    override val title: String
        get() = preference.title

    override val value: Boolean
        get() = preference.value
}
