/*
 * Gives session stores a reified overload and their preferences lookup. The overload's anonymous
 * TypeToken subclass keeps generic arguments such as List<String>.
 */
@file:JvmName("SessionStoreKt")

package renlabex.data.persistence.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import renlabex.data.persistence.MutableObjectValue

inline fun <reified T : Any> SessionStore.value(key: SessionStoreKey): MutableObjectValue<T> =
    value(key, object : TypeToken<T>() {}.type)

/**
 * One private file per session, named "SessionStore." plus the id.
 */
internal fun sessionStorePreferences(context: Context, sessionId: String): SharedPreferences =
    context.getSharedPreferences("SessionStore.$sessionId", Context.MODE_PRIVATE)
