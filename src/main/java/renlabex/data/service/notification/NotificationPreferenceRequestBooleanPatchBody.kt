/*
 * Request body that carries one boolean value for a preference update.
 */
package renlabex.data.service.notification

internal data class NotificationPreferenceRequestBooleanPatchBody(val value: Boolean)
