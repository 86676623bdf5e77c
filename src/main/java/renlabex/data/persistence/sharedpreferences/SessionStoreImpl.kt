/*
 * Caches one string value per session key and, on each call, wraps it in a Gson-backed object
 * value of the requested type. Every value reads and writes the preferences file named for
 * sessionId. Both methods lock on this instance, so one key never gets two string values with
 * separate relays and subscriptions.
 */
package renlabex.data.persistence.sharedpreferences

import android.content.Context

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.reflect.Type
import java.util.LinkedHashMap

import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.MutableValue

class SessionStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val sessionId: String
) : SessionStore {

    private val stringValues: LinkedHashMap<SessionStoreKey, SessionStoreStringValue> =
        linkedMapOf()

    override fun <T : Any> value(key: SessionStoreKey, type: Type): MutableObjectValue<T> =
        synchronized(this) {
            val stringValue: MutableValue<String> = stringValues.getOrPut(key) {
                SessionStoreStringValue(context, sessionId, key)
            }
            MutableObjectValue(gson, stringValue, type)
        }

    /**
     * Subscriptions are disposed before the file is cleared, and commit writes the clearing
     * synchronously instead of queuing it. Objects handed out earlier keep their disposed string
     * values.
     */
    override fun destroy(): Unit = synchronized(this) {
        stringValues.forEach { (_, v) -> v.dispose() }
        stringValues.clear()
        sessionStorePreferences(context, sessionId).edit().clear().commit()
    }
}
