/*
 * Names the secure store entries; a key string comes from the class's simple name via
 * camelToSnakeCase.
 */
package renlabex.data.persistence.secure

import renlabex.utility.extension.camelToSnakeCase

sealed class SecureStoreKey {
    open val key get() = javaClass.simpleName.camelToSnakeCase()

    data class Credentials(val userId: String) : SecureStoreKey() {
        // Appends the user id so each user gets a separate entry.
        override val key get() = super.key + "." + userId
    }
    object FcmToken : SecureStoreKey()
    object SessionIds : SecureStoreKey()
    object ActiveSessionId : SecureStoreKey()
    object AttendanceKioskModeOn : SecureStoreKey()
}
