/*
 * Adapts a SingleSelectPreference to UserNotificationSingleSelectPreference by wrapping each raw
 * option as a SingleSelectOption and finding the selected one. Options and value are computed
 * once, at construction. Title and subtitle are read through on each access.
 */
package com.renlabex.education.android.data.service.notification.preview.element

import com.renlabex.common.android.model.entity.SingleSelectPreference
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor

internal class ConcreteNotificationSingleSelectPreference(
    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,
    private val preference: SingleSelectPreference
) : UserNotificationSingleSelectPreference {

    override val options: List<SingleSelectOption> = preference.options().map {
        val descriptor = SingleSelectOptionDescriptor(it.value())
        SingleSelectOption(
            descriptor = descriptor,
            title = it.title()
        )
    }

    /**
     * This must stay below options, because property initializers run in order. It picks the first
     * option whose descriptor id equals preference.value(), and it is null when none match.
     */
    override val value: SingleSelectOption? = options.firstOrNull {
        it.descriptor.id == preference.value()
    }

    override val title: String
        get() = preference.title()

    override val subtitle: String?
        get() = preference.subtitle()
}
