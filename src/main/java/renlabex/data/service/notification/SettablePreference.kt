/*
 * Holds a value to store for one preference, either a boolean or a chosen single-select option.
 */
package renlabex.data.service.notification

import renlabex.data.service.notification.preview.element.SingleSelectOption

sealed class SettablePreference {

    data class Boolean(val boolean: kotlin.Boolean) : SettablePreference()
    data class SingleSelect(val singleSelect: SingleSelectOption) : SettablePreference()

    /**
     * Builds the server patch payload. Single-select sends only the chosen option's descriptor id,
     * not the whole option.
     */
    val requestBody: Any get() {
        return when (this) {
            is Boolean -> NotificationPreferenceRequestBooleanPatchBody(boolean)
            is SingleSelect -> NotificationPreferenceRequestSingleSelectPatchBody(singleSelect.descriptor.id)

        }
    }
}
