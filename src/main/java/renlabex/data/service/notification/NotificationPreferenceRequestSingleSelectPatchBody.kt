package renlabex.data.service.notification

/**
 * Patch body for a single-select preference; its single field is the value of the chosen option.
 */
internal data class NotificationPreferenceRequestSingleSelectPatchBody(val value: String)
