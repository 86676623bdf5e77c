/*
 * Provides a reified shortcut for typed remote config reads, and an adapter that presents any
 * Optional stream as an ObservableValue.
 */
@file:JvmName("RemoteConfigurableStoreKt")

package com.renlabex.common.android.data.persistence.remoteconfig

import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.data.persistence.ObservableValue
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

inline fun <reified T : Any> RemoteConfigurableStore.value(key: RemoteConfigurableKey): ObservableValue<T?> {
    // The anonymous TypeToken subclass captures T's full generic type, so Gson can decode
    // parameterized types.
    val type = object : TypeToken<T?>() {}.type
    return value<T>(key, type)
}

fun <T> Observable<Optional<T>>.asObservableValue(): ObservableValue<T> {
    val observable = this
    return object : ObservableValue<T> {
        override val valueObservable: Observable<Optional<T>>
            get() = observable
    }
}
