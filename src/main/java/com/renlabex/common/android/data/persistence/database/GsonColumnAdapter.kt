/*
 * Stores any object in a text column as Gson JSON and decodes it with the given Type, which keeps
 * generic arguments.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.google.gson.Gson
import java.lang.reflect.Type

private class GsonColumnAdapter<T : Any>(
    private val gson: Gson,
    private val type: Type
) : ColumnAdapter<T, String> {

    override fun decode(databaseValue: String): T =
        gson.fromJson(databaseValue, type)

    override fun encode(value: T): String =
        gson.toJson(value)
}
