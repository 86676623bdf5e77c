/*
 * Stores enum values as snake_case text in SQLDelight columns and reads them back by converting to
 * UpperCamelCase and calling the supplied valueOf.
 */
package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter

import renlabex.data.service.DataError
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.snakeToUpperCamelCase

internal class EnumColumnAdapter<T : Enum<T>>(
    private val valueOf: (String) -> T,
    private val defaultValue: T? = null,
) : ColumnAdapter<T, String> {

    override fun decode(databaseValue: String): T = try {
        valueOf(databaseValue.snakeToUpperCamelCase())
    } catch (e: Throwable) {
        // Any failure in conversion or lookup yields the default value when one is given, and
        // otherwise throws a DataError built from the cause.
        defaultValue ?: throw DataError.fromThrowable(e)
    }

    override fun encode(value: T): String = value.name.camelToSnakeCase()
}
