/*
 * Adds a reified shortcut that captures the full generic type, such as List<String>, through an
 * anonymous TypeToken subclass. Also adds a helper that exposes an Optional stream as an
 * ObservableValue.
 */
@file:JvmName("RemoteConfigurableStoreKt")

package renlabex.data.persistence.remoteconfig

import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.persistence.ObservableValue

inline fun <reified T : Any> RemoteConfigurableStore.value(key: RemoteConfigurableKey): ObservableValue<T> {
    val type = object : TypeToken<T>() {}.type
    return this.value(key, type)
}

fun <T : Any?> Observable<Optional<T>>.asObservableValue() = object : ObservableValue<T> {
    override val valueObservable get() = this@asObservableValue
}
