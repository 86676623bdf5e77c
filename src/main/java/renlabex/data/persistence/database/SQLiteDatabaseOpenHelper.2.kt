package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reified T lets the anonymous TypeToken subclass capture the full generic type, so parameterised
 * types such as lists keep their element type through erasure.
 */
private inline fun <reified T : Any> GsonColumnAdapter(gson: Gson): ColumnAdapter<T, String> = GsonColumnAdapter(
    gson = gson,
    type = object : TypeToken<T>() {}.type
)

private inline fun <reified T : Any> SealedClassEnumColumnAdapter(): ColumnAdapter<T, String> =
    SealedClassEnumColumnAdapter(T::class)

private inline fun <reified T : Enum<T>> EnumColumnAdapter(
    defaultValue: T? = null
): EnumColumnAdapter<T> = EnumColumnAdapter(
    enumValueOf = { enumValueOf<T>(it) },
    defaultValue = defaultValue
)
