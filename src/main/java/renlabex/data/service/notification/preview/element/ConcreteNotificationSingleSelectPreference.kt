/*
 * Adapts a raw SingleSelectPreference, building the option list and the selected option once at
 * construction while title and subtitle stay live reads.
 */
package renlabex.data.service.notification.preview.element

import renlabex.data.api.model.entity.SingleSelectPreference
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor

internal class ConcreteNotificationSingleSelectPreference(

    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,

    private val preference: SingleSelectPreference
) : UserNotificationSingleSelectPreference {

    /**
     * A null option, or one with a null value, makes !! throw, so construction fails.
     */
    override val options: List<SingleSelectOption> =
        preference.options.map { SingleSelectOption(SingleSelectOptionDescriptor(it?.value!!), it.title) }

    /**
     * Declared after options because initializers run in order. Example: option values "a" and "b"
     * with preference value "b" select "b"; no match gives null, duplicates resolve to the first.
     */
    override val value: SingleSelectOption? =
        options.firstOrNull { it.descriptor.id == preference.value }

    override val title: String get() = preference.title
    override val subtitle: String? get() = preference.subtitle
}
