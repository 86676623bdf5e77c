/*
 * Works like the session store but over one app-wide preferences file. Each key maps to a single
 * cached string value, which is wrapped per call with Gson and the requested type.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import android.content.Context
import com.google.gson.Gson
import com.renlabex.common.android.data.persistence.MutableObjectValue
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type

internal class SharedPreferenceStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) : SharedPreferenceStore {

    /**
     * Guarded by the lock on this, since a plain mutable map is not thread-safe.
     */
    private val stringValues: MutableMap<SharedPreferenceKey, SharedPreferenceStringValue> = mutableMapOf()

    override fun <T> value(key: SharedPreferenceKey, type: Type): MutableObjectValue<T> {
        return synchronized(this) {
            MutableObjectValue<T>(
                gson,
                stringValues.getOrPut(key) { SharedPreferenceStringValue(context, key) },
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
            // Values are disposed before the synchronous clear, so their later sets never rewrite
            // the emptied file.
            context.sharePreferenceStorePreferences().edit().clear().commit()
        }
    }
}
