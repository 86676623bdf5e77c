/*
 * Keys for the app-wide preference store. Per-user preferences append the user id, so user "a1"
 * adds ".a1".
 */
package renlabex.data.persistence.sharedpreferences

import renlabex.utility.extension.camelToSnakeCase

sealed class SharedPreferenceKey {

    open val key get() = javaClass.simpleName.camelToSnakeCase()

    object UserExperience : SharedPreferenceKey()

    data class UserPreferences(val userId: String) : SharedPreferenceKey() {

        override val key get() = super.key + "." + userId
    }
}
