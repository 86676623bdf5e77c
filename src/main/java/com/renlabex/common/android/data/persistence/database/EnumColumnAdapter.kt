/*
 * Stores enum constants as text: encode passes the constant's name through camelToSnakeCase, and
 * decode passes the text through snakeToUpperCamelCase before looking it up by name.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.snakeToUpperCamelCase

private class EnumColumnAdapter<T : Enum<T>>(
    private val valueOf: (String) -> T,
    private val defaultValue: T? = null
) : ColumnAdapter<T, String> {

    override fun decode(databaseValue: String): T =
        try {
            valueOf.invoke(snakeToUpperCamelCase(databaseValue))
        } catch (e: Throwable) {
            defaultValue ?: throw DataError.fromThrowable(e)
        }

    override fun encode(value: T): String =
        camelToSnakeCase(value.name)
}
