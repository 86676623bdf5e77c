/*
 * Offers a reified shortcut that builds T's Gson TypeToken type, so callers need not pass a Type
 * themselves.
 */
@file:JvmName("SecureStoreKt")

package com.renlabex.common.android.data.persistence.secure

import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.data.persistence.MutableObjectValue

inline fun <reified T : Any> SecureStore.value(key: SecureStoreKey): MutableObjectValue<T?> {
    val type = object : TypeToken<T?>() {}.type
    return value(key, type)
}
