/*
 * Data class wrapping a single Boolean, value, as a patch request body.
 */
package com.renlabex.education.android.data.service.notification

data class NotificationPreferenceRequestBooleanPatchBody(
    val value: Boolean,
)
