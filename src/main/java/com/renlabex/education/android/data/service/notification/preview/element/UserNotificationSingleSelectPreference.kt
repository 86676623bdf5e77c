/*
 * Read-only view of a notification setting that takes one choice from a list: its title, optional
 * subtitle, options and chosen option.
 */
package com.renlabex.education.android.data.service.notification.preview.element

import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible

interface UserNotificationSingleSelectPreference : UserNotificationPreferenceDescriptorConvertible {

    val title: String

    val subtitle: String?

    val options: List<SingleSelectOption>

    /**
     * Null means no option is chosen.
     */
    val value: SingleSelectOption?

}
