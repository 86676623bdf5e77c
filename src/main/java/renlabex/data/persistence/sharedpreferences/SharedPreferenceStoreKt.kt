/*
 * Gives the app-wide store a reified overload and its preferences lookup. The overload's anonymous
 * TypeToken subclass keeps generic arguments such as List<String>.
 */
@file:JvmName("SharedPreferenceStoreKt")

package renlabex.data.persistence.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import renlabex.data.persistence.MutableObjectValue

inline fun <reified T : Any> SharedPreferenceStore.value(key: SharedPreferenceKey): MutableObjectValue<T> =
    value(key, object : TypeToken<T>() {}.type)

/**
 * A single fixed file shared by all keys.
 */
internal fun sharePreferenceStorePreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("SharedPreferenceStore", Context.MODE_PRIVATE)
