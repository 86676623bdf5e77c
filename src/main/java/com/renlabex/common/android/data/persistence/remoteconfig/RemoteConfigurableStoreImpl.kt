/*
 * Turns remote config updates into typed streams for each key. remoteValue is the shared source:
 * it watches RemoteConfigUtils.updatedRemoteConfigObservable, drops null entries with filterNull
 * and reads the Firebase value by the key's string. Each public method converts that value,
 * suppresses repeats with distinctUntilChanged and wraps the stream as an ObservableValue. Nothing
 * is cached, so each call builds a new chain.
 */
package com.renlabex.common.android.data.persistence.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import com.renlabex.common.android.data.persistence.ObservableValue
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.RemoteConfigUtils
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.toV3ObservableOptional

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type

internal class RemoteConfigurableStoreImpl(
    private val gson: Gson,
) : RemoteConfigurableStore {

    override fun stringValue(key: RemoteConfigurableKey): ObservableValue<String?> {
        return remoteValue(key)
            .map<Optional<String?>> { Optional.of(it.asString()) }
            .distinctUntilChanged()
            .asObservableValue()
    }

    /**
     * Firebase asBoolean and asLong throw when the stored text cannot be converted, which ends the
     * stream with an error.
     */
    override fun booleanValue(key: RemoteConfigurableKey): ObservableValue<Boolean> {
        return remoteValue(key)
            .map { Optional.of(it.asBoolean()) }
            .distinctUntilChanged()
            .asObservableValue()
    }

    override fun integerValue(key: RemoteConfigurableKey): ObservableValue<Long> {
        return remoteValue(key)
            .map { Optional.of(it.asLong()) }
            .distinctUntilChanged()
            .asObservableValue()
    }

    /**
     * The raw JSON text is deduplicated before parsing, so Gson runs only when the text changes. A
     * null parse result is emitted as an empty Optional through ofNullable.
     */
    override fun <T : Any> value(key: RemoteConfigurableKey, type: Type): ObservableValue<T?> {
        return remoteValue(key)
            .map { it.asString() }
            .distinctUntilChanged()
            .map<Optional<T?>> { json -> Optional.ofNullable(gson.fromJson<T?>(json, type)) }
            .asObservableValue()
    }

    /**
     * The lookup runs on every update, so each emission reflects the latest fetched config for
     * this key.
     */
    private fun remoteValue(key: RemoteConfigurableKey): Observable<FirebaseRemoteConfigValue> {
        return RemoteConfigUtils.updatedRemoteConfigObservable
            .toV3ObservableOptional()
            .filterNull()
            .map { it.getValue(key.key) }
    }

}
