/*
 * Wraps notification preferences, where preferences is a plural alias that reads the same
 * preference value.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Model
import renlabex.data.api.model.entity.NotificationPreferences

data class NotificationsPreferencesResponse(val preference: NotificationPreferences) :
    Model() {
    val preferences
        get() = preference
}
