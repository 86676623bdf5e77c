/*
 * Declares encrypted, typed, mutable values for each key, plus destroy to discard them all.
 */
package com.renlabex.common.android.data.persistence.secure

import com.renlabex.common.android.data.persistence.MutableObjectValue

import java.lang.reflect.Type

interface SecureStore {

    fun <T : Any> value(key: SecureStoreKey, type: Type): MutableObjectValue<T?>

    fun destroy()

}
