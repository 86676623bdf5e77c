/*
 * Writable form of ObjectValue. Reads decode the JSON held in the wrapped string value, and
 * assignment encodes the object with Gson and stores the result there.
 */
package renlabex.data.persistence

import com.google.gson.Gson
import java.lang.reflect.Type

/** @see MutableObjectValue (for the shortened reified version) */
class MutableObjectValue<T : Any>(
    private val gson: Gson,
    private val stringValue: MutableValue<String>,
    type: Type
) : ObjectValue<T>(gson, stringValue, type), MutableValue<T> {

    override var value: T?
        get() = super.value
        set(value) {
            // Assigning null stores the text "null", not an absent string. Reading that back
            // through Gson gives null again.
            stringValue.value = gson.toJson(value)
        }
}
