package com.renlabex.common.android.data.persistence.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.data.persistence.MutableObjectValue

/**
 * The anonymous TypeToken subclass keeps the full generic type, such as List<String>, which a
 * plain Class would erase.
 */
inline fun <reified T> SharedPreferenceStore.value(key: SharedPreferenceKey): MutableObjectValue<T> {
    return value(key, object : TypeToken<T>() {}.type)
}

/**
 * Every key shares this one fixed file.
 */
internal fun Context.sharePreferenceStorePreferences(): SharedPreferences {
    return this.getSharedPreferences("SharedPreferenceStore", Context.MODE_PRIVATE)
}
