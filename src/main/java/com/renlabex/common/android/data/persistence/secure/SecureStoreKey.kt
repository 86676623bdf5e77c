/*
 * Names secure store entries, deriving each stored key string from the subclass's simple class
 * name via camelToSnakeCase.
 */
package com.renlabex.common.android.data.persistence.secure

import com.renlabex.common.android.utility.extension.camelToSnakeCase

sealed class SecureStoreKey {

    open fun getKey(): String {
        return camelToSnakeCase(this::class.java.simpleName)
    }

    object FcmToken : SecureStoreKey()

    object ActiveSessionId : SecureStoreKey()

    object SessionIds : SecureStoreKey()

    /**
     * Appends the user id after a dot, so each user gets a separate entry.
     */
    data class Credentials(val userId: String) : SecureStoreKey() {
        override fun getKey(): String = "${super.getKey()}.$userId"
    }

}
