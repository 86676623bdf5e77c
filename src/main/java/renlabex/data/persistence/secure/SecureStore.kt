/*
 * Declares typed, mutable access to encrypted entries by key, plus wiping them all.
 */
package renlabex.data.persistence.secure

import renlabex.data.persistence.MutableObjectValue

interface SecureStore {
    fun <T: Any> value(key: SecureStoreKey, type: java.lang.reflect.Type) : MutableObjectValue<T>
    fun destroy()
}
