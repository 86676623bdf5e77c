/*
 * Read-only view of a single-choice preference: title, optional subtitle, available options, and
 * the selected option, which may be null.
 */
package renlabex.data.service.notification.preview.element

import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible

public interface UserNotificationSingleSelectPreference :
    UserNotificationPreferenceDescriptorConvertible {

    val title: String
    val subtitle: String?

    val value: SingleSelectOption?
    val options: List<SingleSelectOption>
}
