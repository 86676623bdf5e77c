/*
 * Converts a Date to and from "yyyy-MM-dd HH:mm:ss.SSS" text in UTC for a SQLDelight column,
 * building each thread's formatter lazily on first use.
 */
package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class SQLiteDatabaseOpenHelperDateAdapter : ColumnAdapter<Date, String> {
    // SimpleDateFormat is not thread-safe, so each thread keeps its own instance
    private val databaseDateTimeFormatThreadLocal = ThreadLocal<SimpleDateFormat>()

    private fun getDatabaseDateTimeFormat(): SimpleDateFormat =
        with(databaseDateTimeFormatThreadLocal) {
            get() ?: SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS",
                Locale.US,
            ).apply {
                // Fixing UTC makes the text independent of the device zone, so the epoch instant
                // always encodes as "1970-01-01 00:00:00.000".
                timeZone = TimeZone.getTimeZone("UTC")
                set(this)
            }
        }

    /**
     * Text that does not match the pattern makes parse throw ParseException; requireNotNull only
     * guards the nullable platform return.
     */
    override fun decode(databaseValue: String): Date =
        requireNotNull(getDatabaseDateTimeFormat().parse(databaseValue)) {
            "Unexpected date format $databaseValue"
        }

    override fun encode(value: Date): String = getDatabaseDateTimeFormat().format(value)
}
