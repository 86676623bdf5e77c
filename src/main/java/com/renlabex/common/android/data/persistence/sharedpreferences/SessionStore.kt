/*
 * Contract for per-session typed values, with a factory that opens the store for a given session
 * id.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import com.renlabex.common.android.data.persistence.MutableObjectValue
import java.lang.reflect.Type

interface SessionStore {

    fun <T> value(key: SessionStoreKey, type: Type): MutableObjectValue<T>

    fun destroy()

    interface Factory {
        operator fun get(sessionId: String): SessionStore
    }
}
