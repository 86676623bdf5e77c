/*
 * Builds ObjectValue and MutableObjectValue from a reified type; the anonymous TypeToken subclass
 * keeps generic arguments, so a List<Foo> decodes into Foo elements.
 */
@file:JvmName("ValueKt")

package com.renlabex.common.android.data.persistence

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T : Any> ObjectValue(
    gson: Gson,
    stringValue: Value<String?>
) = ObjectValue<T>(
    gson,
    stringValue,
    object : TypeToken<T>() {}.type
)

inline fun <reified T : Any> MutableObjectValue(
    gson: Gson,
    stringValue: MutableValue<String?>
) = MutableObjectValue<T>(
    gson,
    stringValue,
    object : TypeToken<T>() {}.type
)
