/*
 * Lets callers read a secure entry by reified type, capturing generic arguments through an
 * anonymous TypeToken.
 */
@file:JvmName("SecureStoreKt")

package renlabex.data.persistence.secure

import com.google.gson.reflect.TypeToken

import renlabex.data.persistence.MutableObjectValue

inline fun <reified T: Any> SecureStore.value(key: SecureStoreKey): MutableObjectValue<T> {
    val type = object : TypeToken<T>() {}.type
    return this.value(key, type)
}
