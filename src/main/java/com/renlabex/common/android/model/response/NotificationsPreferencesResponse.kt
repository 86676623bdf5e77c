/*
 * Wraps notification preferences and gives them value equality, a matching hash code and a
 * readable string form.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.model.entity.NotificationPreferences

class NotificationsPreferencesResponse(preference: NotificationPreferences) : Model() {

    /**
     * This is declared nullable while the constructor takes only a non-null value, so equals and
     * hashCode still cover the null case.
     */
    val preferences: NotificationPreferences? = preference

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // The !! cannot throw because o was checked non-null and of this exact class above.
        val response = o as NotificationsPreferencesResponse?

        return if (preferences != null) preferences == response!!.preferences else response!!.preferences == null

    }

    override fun hashCode(): Int {
        return preferences?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NotificationsPreferencesResponse{" +
            "preferences=" + preferences +
            '}'.toString()
    }
}
