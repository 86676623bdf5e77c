/*
 * Declares typed, observable reads of remote config entries keyed by RemoteConfigurableKey; the
 * generic form decodes into a caller-supplied reflective Type.
 */
package com.renlabex.common.android.data.persistence.remoteconfig

import com.renlabex.common.android.data.persistence.ObservableValue

import java.lang.reflect.Type

interface RemoteConfigurableStore {
    fun booleanValue(key: RemoteConfigurableKey): ObservableValue<Boolean>
    fun integerValue(key: RemoteConfigurableKey): ObservableValue<Long>
    fun stringValue(key: RemoteConfigurableKey): ObservableValue<String?>
    fun <T : Any> value(key: RemoteConfigurableKey, type: Type): ObservableValue<T?>
}
