/*
 * Wraps a new preference value, either a boolean or a single-select option, and turns it into the
 * matching patch request body; a single-select sends only its option descriptor's id.
 */
package com.renlabex.education.android.data.service.notification

import com.renlabex.education.android.data.service.notification.preview.element.SingleSelectOption

sealed class SettablePreference {

    val requestBody: Any get() = when (this) {
        is Boolean -> NotificationPreferenceRequestBooleanPatchBody(boolean)
        is SingleSelect -> NotificationPreferenceRequestSingleSelectPatchBody(singleSelect.descriptor.id)
    }

    data class Boolean(val boolean: kotlin.Boolean) : SettablePreference()

    data class SingleSelect(val singleSelect: SingleSelectOption) : SettablePreference()

}
