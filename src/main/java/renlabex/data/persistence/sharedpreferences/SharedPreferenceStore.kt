/*
 * Contract for the app-wide store of typed observable values, with no session scope.
 */
package renlabex.data.persistence.sharedpreferences

import java.lang.reflect.Type

import renlabex.data.persistence.MutableObjectValue

interface SharedPreferenceStore {

    fun destroy()

    fun <T : Any> value(key: SharedPreferenceKey, type: Type): MutableObjectValue<T>
}
