/*
 * Contract for app-wide typed preference values, looked up by key and type and wiped by destroy.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import com.renlabex.common.android.data.persistence.MutableObjectValue
import java.lang.reflect.Type

interface SharedPreferenceStore {
    fun <T> value(key: SharedPreferenceKey, type: Type): MutableObjectValue<T>
    fun destroy()
}
