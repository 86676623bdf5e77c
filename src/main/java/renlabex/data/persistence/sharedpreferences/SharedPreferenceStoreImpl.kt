/*
 * Caches one string value per app-wide key and, on each call, wraps it in a Gson-backed object
 * value of the requested type. Both methods lock on this instance, so one key never gets two
 * string values.
 */
package renlabex.data.persistence.sharedpreferences

import android.content.Context

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.reflect.Type
import java.util.LinkedHashMap

import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.MutableValue

class SharedPreferenceStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) : SharedPreferenceStore {

    private val stringValues: LinkedHashMap<SharedPreferenceKey, SharedPreferenceStringValue> =
        linkedMapOf()

    override fun <T : Any> value(key: SharedPreferenceKey, type: Type): MutableObjectValue<T> =
        synchronized(this) {
            val stringValue: MutableValue<String> = stringValues.getOrPut(key) {
                SharedPreferenceStringValue(context, key)
            }
            MutableObjectValue(gson, stringValue, type)
        }

    /**
     * Disposes subscriptions before clearing, then commits synchronously. Objects handed out
     * earlier keep their disposed string values.
     */
    override fun destroy(): Unit = synchronized(this) {
        stringValues.forEach { (_, v) -> v.dispose() }
        stringValues.clear()
        sharePreferenceStorePreferences(context).edit().clear().commit()
    }
}
