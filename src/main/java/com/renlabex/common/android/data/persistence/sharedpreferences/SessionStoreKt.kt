/*
 * Adds a reified lookup and names the per-session preferences file.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.data.persistence.MutableObjectValue

inline fun <reified T> SessionStore.value(key: SessionStoreKey): MutableObjectValue<T> {
    // The anonymous TypeToken subclass keeps generic arguments such as List<String>.
    return value(key, object : TypeToken<T>() {}.type)
}

internal fun Context.sessionStorePreferences(sessionId: String): SharedPreferences {
    // Session "abc" uses the file "SessionStore.abc", so sessions never share entries.
    return getSharedPreferences("SessionStore.$sessionId", Context.MODE_PRIVATE)
}
