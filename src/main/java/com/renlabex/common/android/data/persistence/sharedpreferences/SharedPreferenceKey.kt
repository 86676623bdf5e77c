/*
 * Names entries of the app-wide preferences file from the camelToSnakeCase class name.
 * UserPreferences appends the user id, so user "u1" adds ".u1".
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import com.renlabex.common.android.utility.extension.camelToSnakeCase

sealed class SharedPreferenceKey {
    object UserExperience : SharedPreferenceKey()
    data class UserPreferences(val userId: String) : SharedPreferenceKey() {
        override val key: String
            get() = super.key + ".$userId"
    }

    open val key: String
        get() = this.javaClass.simpleName.camelToSnakeCase()
}
