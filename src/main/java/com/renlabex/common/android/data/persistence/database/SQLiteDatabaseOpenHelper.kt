package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private inline fun <reified T : Any> SealedClassEnumColumnAdapter(): ColumnAdapter<T, String> =
    SealedClassEnumColumnAdapter(T::class)

/**
 * The anonymous TypeToken captures the full reified type, including generic arguments such as
 * List<Media>.
 */
private inline fun <reified T : Any> GsonColumnAdapter(gson: Gson): ColumnAdapter<T, String> =
    GsonColumnAdapter<T>(gson, object : TypeToken<T>() {}.type)

/**
 * enumValueOf throws IllegalArgumentException for a name with no matching constant.
 */
private inline fun <reified T : Enum<T>> EnumColumnAdapter(defaultValue: T? = null) =
    EnumColumnAdapter<T>({ enumValueOf<T>(it) }, defaultValue)
