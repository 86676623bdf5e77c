/*
 * Maps an instant to its weekday in a centre's time zone.
 */
@file:JvmName("AttendanceDayKt")

package com.renlabex.common.android.data.api.entity

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and day - 1 indexes the Sunday-first values,
 * so 2 gives Monday.
 */
fun Date.attendanceDay(centreTimeZone: TimeZone): AttendanceDay =
        Calendar.getInstance()
                .apply {
                    timeZone = centreTimeZone
                    time = this@attendanceDay
                }
                .run {
                    get(Calendar.DAY_OF_WEEK)
                }
                .let { day ->
                    AttendanceDay.values()[day - 1]
                }
