/*
 * Hands out typed values for one session. Each key maps to one cached string value that mirrors an
 * entry in the session's preferences file. destroy stops all write-back and wipes that file.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import android.content.Context
import com.google.gson.Gson
import com.renlabex.common.android.data.persistence.MutableObjectValue
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type

internal class SessionStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val sessionId: String
) : SessionStore {

    /**
     * Each key gets one string value, so every typed view of that key shares a relay. The map is
     * plain, so each access holds the lock on this.
     */
    private val stringValues: MutableMap<SessionStoreKey, SessionStoreStringValue> = mutableMapOf()

    override fun <T> value(key: SessionStoreKey, type: Type): MutableObjectValue<T> {
        return synchronized(this) {
            MutableObjectValue(
                gson,
                stringValues.getOrPut(key) { SessionStoreStringValue(context, sessionId, key) },
                type
            )
        }
    }

    override fun destroy() {
        synchronized(this) {
            stringValues.forEach { entry ->
                entry.value.dispose()
            }
            stringValues.clear()
            // commit writes synchronously, so the file is empty when destroy returns. The values
            // are disposed first, so later sets no longer reach disk.
            context.sessionStorePreferences(sessionId).edit().clear().commit()
        }
    }
}
