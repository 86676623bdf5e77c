/*
 * Stores a TimeZone as its ID string; decoding an unknown ID yields GMT rather than failing.
 */
package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.TimeZone

internal class SQLiteDatabaseOpenHelperTimeZoneAdapter : ColumnAdapter<TimeZone, String> {
    override fun decode(databaseValue: String): TimeZone = TimeZone.getTimeZone(databaseValue)

    override fun encode(value: TimeZone): String = value.id
}
