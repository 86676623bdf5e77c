/*
 * Adds writing to ObjectValue: assigning serializes the object to JSON into the backing string,
 * which reads and the stream then decode again.
 */
package com.renlabex.common.android.data.persistence

import com.google.gson.Gson
import java.lang.reflect.Type

class MutableObjectValue<T : Any>(
    private val gson: Gson,
    private val stringValue: MutableValue<String?>,
    type: Type
) : ObjectValue<T>(gson, stringValue, type), MutableValue<T?> {

    override var value: T?
        get() = super.value
        set(value) {
            stringValue.value = gson.toJson(value)
        }
}
