@file:JvmName("ValueKt")

package renlabex.data.persistence

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** @see ObjectValue */
inline fun <reified T : Any> ObjectValue(gson: Gson, stringValue: Value<String>): ObjectValue<T> =
    ObjectValue(gson, stringValue, object : TypeToken<T>() {}.type)

/** @see MutableObjectValue */
inline fun <reified T : Any> MutableObjectValue(gson: Gson, stringValue: MutableValue<String>): MutableObjectValue<T> =
    MutableObjectValue(gson, stringValue, object : TypeToken<T>() {}.type)
