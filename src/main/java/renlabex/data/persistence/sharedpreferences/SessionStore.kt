/*
 * Contract for a per-session store of typed observable values, obtained from Factory by session
 * id.
 */
package renlabex.data.persistence.sharedpreferences

import java.lang.reflect.Type

import renlabex.data.persistence.MutableObjectValue

interface SessionStore {

    fun destroy()

    fun <T : Any> value(key: SessionStoreKey, type: Type): MutableObjectValue<T>

    interface Factory {
        fun get(sessionId: String): SessionStore
    }
}
