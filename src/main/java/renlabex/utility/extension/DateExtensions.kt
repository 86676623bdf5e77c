/*
 * Answers calendar questions about a Date relative to the current clock (today, yesterday, same
 * week or year) by loading both instants into Calendar objects and passing the pair to DateUtils.
 * Overloads without a TimeZone use the default zone that Calendar.getInstance() picks. The
 * date-only helpers read year, month and day in one zone and rebuild midnight from those fields in
 * another, so the result keeps the calendar day rather than the instant. The rest format dates as
 * strings or give the properties distinct names for Java callers.
 */
package renlabex.utility.extension

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import renlabex.utility.DateUtils

val Date.timeAgoSinceNow
    get() = DateUtils.timeAgo(this)

fun Date.isToday(): Boolean {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val today = Calendar.getInstance()
    today.time = Date()
    return DateUtils.isSameDay(calendar, today)
}

fun Date.isYesterday(): Boolean {
    val calendar = Calendar.getInstance()
    calendar.time = this

    val yesterday = Calendar.getInstance()
    // Yesterday is the instant 86,400,000 ms (24 × 60 × 60 × 1000) before now, which is then
    // compared with this date.
    yesterday.time = Date(System.currentTimeMillis() - 86400000L)
    return DateUtils.isSameDay(calendar, yesterday)
}

fun Date.isSameYear(): Boolean {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val today = Calendar.getInstance()
    today.time = Date()
    return DateUtils.isSameYear(calendar, today)
}

/**
 * Both calendars use timeZone, so the day boundary falls at midnight in that zone rather than in
 * the default zone.
 */
fun Date.isToday(timeZone: TimeZone): Boolean {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    val today = Calendar.getInstance(timeZone)
    today.time = Date()
    return DateUtils.isSameDay(calendar, today)
}

fun Date.isNotToday(timeZone: TimeZone): Boolean {
    return !this.isToday(timeZone)
}

fun Date.isYesterday(timeZone: TimeZone): Boolean {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    val yesterday = Calendar.getInstance(timeZone)
    yesterday.time = Date(System.currentTimeMillis() - 86400000L)
    return DateUtils.isSameDay(calendar, yesterday)
}

fun Date.isSameYear(timeZone: TimeZone): Boolean {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    val today = Calendar.getInstance(timeZone)
    today.time = Date()
    return DateUtils.isSameYear(calendar, today)
}

fun Date.isSameWeek(timeZone: TimeZone): Boolean {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    val today = Calendar.getInstance(timeZone)
    today.time = Date()
    return DateUtils.isSameWeek(calendar, today)
}

val Date.iso8601String: String
    get() = DateUtils.asISO8601String(this)

fun Date.showUserStyleString(timeZone: TimeZone): String {
    // No Locale is passed, so month names come from the default locale, while the instant is
    // rendered in timeZone.
    val sdf = SimpleDateFormat("dd MMMM yyyy")
    sdf.timeZone = timeZone
    return sdf.format(this)
}

private fun TimeZone.GMT0() = TimeZone.getTimeZone("UTC")

/**
 * Convert UTC based dates to a calendar with only date info
 */
fun Date.toDateOnlyUtc(timeZone: TimeZone): Long {
    // Reads the calendar fields of this instant as they appear in timeZone.
    val localCalendar = Calendar.getInstance(timeZone).apply {
        clear()
        timeInMillis = this@toDateOnlyUtc.time
    }

    // timeZone.GMT0() returns UTC whatever its receiver is. clear() zeroes every field, so set()
    // leaves the hour through the millisecond at 0. For example, 01:00 on a day in UTC+2, which is
    // 23:00 UTC the day before, yields midnight UTC of the UTC+2 day.
    return Calendar.getInstance(timeZone.GMT0()).apply {
        clear()
        set(
            localCalendar.get(Calendar.YEAR)
            , localCalendar.get(Calendar.MONTH)
            , localCalendar.get(Calendar.DAY_OF_MONTH)
        )
    }.timeInMillis
}

fun Date.clipDateOnly(timeZone: TimeZone): Date {
    val localCalendar = Calendar.getInstance(timeZone).apply {
        clear()
        time = this@clipDateOnly
    }

    // The same fields are rebuilt at midnight in the same timeZone, which drops the time of day
    // and keeps that zone's calendar day.
    return Calendar.getInstance(timeZone).apply {
        clear()
        set(
            localCalendar.get(Calendar.YEAR)
            , localCalendar.get(Calendar.MONTH)
            , localCalendar.get(Calendar.DAY_OF_MONTH)
        )
    }.time
}

/**
 * Convert a date into a localTz based calendar.
 */
fun Date.toCalendarLocalTZ(timeZone: TimeZone): Calendar =
    Calendar.getInstance(timeZone).apply {
        clear()
        timeInMillis = this@toCalendarLocalTZ.time
    }

/**
 * Useful to when the date is in UTC but in fact stands for
 * a date in user timezone hence does not need conversion
 */
fun Date.utcDateFieldsConvertToTimeZone(timeZone: TimeZone): Date =
    Calendar.getInstance(timeZone).apply {
        clear()
    }.also {
        // The day fields are read in UTC and set on the timeZone calendar cleared above, giving
        // midnight of that UTC day in timeZone.
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = this@utcDateFieldsConvertToTimeZone
        }
        it.set(
            utcCalendar[Calendar.YEAR],
            utcCalendar[Calendar.MONTH],
            utcCalendar[Calendar.DAY_OF_MONTH]
        )

    }.time

fun LocalDateTime.toLocalDateTimeString(
    locale: Locale = Locale.getDefault(),
): String {
    // h and a give a 12-hour clock with an AM/PM marker, and the day and month names follow
    // locale.
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mma, EEE d MMM yyyy", locale)
    return this.format(formatter)
}

/**
 * The value is treated as wall-clock time in the system default zone and moved to the same instant
 * in UTC. Instant.toString then yields ISO-8601 text ending in Z.
 */
fun LocalDateTime.toUtcString(): String =
    this.atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toInstant()
        .toString()

@JvmName("timeAgoSinceNowOf")
fun Date.getTimeAgoSinceNow(): String = timeAgoSinceNow

@JvmName("iso8601StringOf")
fun Date.getIso8601String(): String = iso8601String
