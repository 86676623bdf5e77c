/*
 * Finds a date's weekday as seen in a given centre time zone.
 */
@file:JvmName("AttendanceDayKt")

package renlabex.data.api.entity

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Date.attendanceDay(centreTimeZone: TimeZone) = with(Calendar.getInstance()) {

    timeZone = centreTimeZone

    time = this@attendanceDay

    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Tuesday's 3 maps to index 2,
    // Tuesday.
    AttendanceDay.values()[get(Calendar.DAY_OF_WEEK) - 1]
}
