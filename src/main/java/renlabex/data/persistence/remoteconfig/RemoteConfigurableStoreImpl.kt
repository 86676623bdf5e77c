/*
 * Reads remote config parameters as reactive streams. Each emission of
 * RemoteConfigUtils.getUpdatedRemoteConfigObservable is mapped to the value stored under the key,
 * converted to the requested form and filtered for repeats. The result is then wrapped as an
 * ObservableValue. The string, boolean and integer readers always wrap their result in a non-empty
 * Optional.
 */
package renlabex.data.persistence.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type
import java.util.Optional

import renlabex.data.persistence.ObservableValue
import renlabex.utility.RemoteConfigUtils

internal class RemoteConfigurableStoreImpl(
    private val gson: Gson
) : RemoteConfigurableStore {

    override fun stringValue(key: RemoteConfigurableKey): ObservableValue<String> =
        remoteValue(key)
            .map { Optional.of(it.asString()) }
            .distinctUntilChanged()
            .asObservableValue()

    override fun booleanValue(key: RemoteConfigurableKey): ObservableValue<Boolean> =
        remoteValue(key)
            .map { Optional.of(it.asBoolean()) }
            .distinctUntilChanged()
            .asObservableValue()

    override fun integerValue(key: RemoteConfigurableKey): ObservableValue<Long> =
        remoteValue(key)
            .map { Optional.of(it.asLong()) }
            .distinctUntilChanged()
            .asObservableValue()

    override fun <T : Any> value(key: RemoteConfigurableKey, type: Type): ObservableValue<T> =
        remoteValue(key)
            .map { it.asString() }
            .distinctUntilChanged()
            .map {
                // The JSON string is deduplicated before parsing, so Gson runs only when the text
                // changes; a null parse result yields an empty Optional.
                Optional.ofNullable(gson.fromJson<T>(it, type))
            }
            .asObservableValue()

    /**
     * Shared source for all readers; each call builds a new chain.
     */
    private fun remoteValue(key: RemoteConfigurableKey): Observable<FirebaseRemoteConfigValue> =
        RemoteConfigUtils.getUpdatedRemoteConfigObservable()
            .map { it.getValue(key.key) }
}
