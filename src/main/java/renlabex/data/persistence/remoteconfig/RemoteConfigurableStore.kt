/*
 * Declares read-only access to remote config parameters by key, each returned as an
 * ObservableValue; value takes a reflective Type so callers can request parsed objects.
 */
package renlabex.data.persistence.remoteconfig

import renlabex.data.persistence.ObservableValue

interface RemoteConfigurableStore {
    fun stringValue(key: RemoteConfigurableKey): ObservableValue<String>
    fun booleanValue(key: RemoteConfigurableKey): ObservableValue<Boolean>
    fun integerValue(key: RemoteConfigurableKey): ObservableValue<Long>
    fun <T : Any> value(key: RemoteConfigurableKey, type: java.lang.reflect.Type): ObservableValue<T>
}
