/*
 * Stores objects as Gson JSON text in a SQLDelight column and decodes them back to the given
 * reflected Type.
 */
package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter

import com.google.gson.Gson

import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class GsonColumnAdapter<T : Any>(private val gson: Gson, private val type: Type) :
    ColumnAdapter<T, String> {
    /**
     * A Type can keep generic arguments, such as List<String>, that a plain class literal would
     * lose.
     */
    override fun decode(databaseValue: String): T = gson.fromJson(databaseValue, type)

    override fun encode(value: T): String = gson.toJson(value)
}
