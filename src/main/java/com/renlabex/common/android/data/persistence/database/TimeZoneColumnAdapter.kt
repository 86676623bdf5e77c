/*
 * Stores a TimeZone as its ID string. TimeZone.getTimeZone turns an unrecognized ID back into GMT.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.TimeZone

private class TimeZoneColumnAdapter : ColumnAdapter<TimeZone, String> {
    override fun decode(databaseValue: String) = TimeZone.getTimeZone(databaseValue)
    override fun encode(value: TimeZone) = value.id
}
