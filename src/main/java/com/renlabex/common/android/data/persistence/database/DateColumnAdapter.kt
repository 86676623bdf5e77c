/*
 * Converts Date values to and from text in the pattern yyyy-MM-dd HH:mm:ss.SSS, always in UTC with
 * US locale. Each thread lazily builds and keeps its own SimpleDateFormat, because one format
 * instance holds mutable state. decode turns a null parse result into IllegalArgumentException
 * naming the input.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private class DateColumnAdapter : ColumnAdapter<Date, String> {
    private val databaseDateTimeFormatThreadLocal = ThreadLocal<DateFormat>()
    private val databaseDateTimeFormat: DateFormat
        get() {
            return databaseDateTimeFormatThreadLocal.get() ?: SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.also { databaseDateTimeFormatThreadLocal.set(it) }
        }

    override fun decode(databaseValue: String) = requireNotNull(
        databaseDateTimeFormat.parse(databaseValue)
    ) { "Unexpected date format " + databaseValue }

    override fun encode(value: Date) = databaseDateTimeFormat.format(value)
}
