/*
 * Adapts a BooleanPreference to UserNotificationBooleanPreference and pairs it with its
 * notification descriptor. Title and value are getters, so each read goes back to the wrapped
 * preference and no copy is stored.
 */
package com.renlabex.education.android.data.service.notification.preview.element

import com.renlabex.common.android.model.entity.BooleanPreference
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor

internal class ConcreteNotificationBooleanPreference(
    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,
    private val preference: BooleanPreference
) : UserNotificationBooleanPreference {

    override val title: String
        get() = preference.title()

    override val value: Boolean
        get() = preference.value()
}
