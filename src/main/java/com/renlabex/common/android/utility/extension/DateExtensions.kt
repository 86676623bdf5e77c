package com.renlabex.common.android.utility.extension

import com.renlabex.common.android.utility.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

val Date.timeAgoSinceNow: String get() = DateUtils.timeAgo(this)

/**
 * Both calendars use the default time zone, so "today" follows the device zone at the moment of
 * the call.
 */
fun Date.isToday(): Boolean = Calendar.getInstance().also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameDay(calendarDate, Calendar.getInstance().also {
    it.time = Date()
  })
}

fun Date.isYesterday(): Boolean = Calendar.getInstance().also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameDay(calendarDate, Calendar.getInstance().also {
    // Yesterday is taken as exactly 86,400,000 ms (24 hours) before now, so across a 23 or 25 hour
    // daylight-saving day this can land on the wrong calendar day.
    it.time = Date(System.currentTimeMillis() - 86400000)
  })
}

fun Date.isSameYear(): Boolean = Calendar.getInstance().also { calendarDate ->
  calendarDate.time = this
}.let { calendarDate ->
  DateUtils.isSameYear(calendarDate, Calendar.getInstance().also {
    it.time = Date()
  })
}

/**
 * Both sides are read in timeZone, so the same instant can be today in one zone and yesterday in
 * another.
 */
fun Date.isToday(timeZone: TimeZone): Boolean = Calendar.getInstance(timeZone).also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameDay(calendarDate, Calendar.getInstance(timeZone).also {
    it.time = Date()
  })
}

fun Date.isNotToday(timeZone: TimeZone): Boolean = !isToday(timeZone)

fun Date.isYesterday(timeZone: TimeZone): Boolean = Calendar.getInstance(timeZone).also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameDay(calendarDate, Calendar.getInstance(timeZone).also {
    it.time = Date(System.currentTimeMillis() - 86400000)
  })
}

fun Date.isSameYear(timeZone: TimeZone): Boolean = Calendar.getInstance(timeZone).also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameYear(calendarDate, Calendar.getInstance(timeZone).also {
    it.time = Date()
  })
}

/**
 * Both sides are read in timeZone, like the other zone-taking checks.
 */
fun Date.isSameWeek(timeZone: TimeZone): Boolean = Calendar.getInstance(timeZone).also {
  it.time = this
}.let { calendarDate ->
  DateUtils.isSameWeek(calendarDate, Calendar.getInstance(timeZone).also {
    it.time = Date()
  })
}

val Date.iso8601String: String get() = DateUtils.asISO8601String(this)

/**
 * The month name follows the default locale, and the pattern is built again on each call.
 */
fun Date.showUserStyleString(timeZone: TimeZone): String = SimpleDateFormat("dd MMMM yyyy").apply { setTimeZone(timeZone) }.format(this)

/**
 * Takes the YYYY MM DD of this date as seen in timeZone and
 * returns midnight UTC on that same calendar date.
 *
 * @return Midnight UTC of that date, in epoch milliseconds
 */
fun Date.toDateOnlyUtc(timeZone: TimeZone): Long {
  val calendarDate: Calendar = Calendar.getInstance(timeZone)
  // clear() makes every field unset before the instant is applied, so no current time leaks into
  // the result.
  calendarDate.clear()
  calendarDate.timeInMillis = this.time
  // Only year, month and day are copied into UTC; for example 23:30 on the 5th in a UTC+12 zone
  // gives midnight UTC on the 5th.
  val calUtc: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
  calUtc.clear()
  calUtc.set(calendarDate.get(Calendar.YEAR),
    calendarDate.get(Calendar.MONTH),
    calendarDate.get(Calendar.DAY_OF_MONTH))
  return calUtc.timeInMillis
}

/**
 * Drops the time of day from this date, keeping its YYYY MM DD
 * as seen in timeZone.
 *
 * @param timeZone The local timezone
 * @return A date set at midnight in timezone
 */

fun Date.clipDateOnly(timeZone: TimeZone): Date {
  val calendarDate: Calendar = Calendar.getInstance(timeZone)
  calendarDate.clear()
  calendarDate.time = this
  // This is a separate calendar in the same zone, so the hour, minute, second and millisecond stay
  // zero after clear().
  val calClipped: Calendar = Calendar.getInstance(timeZone)
  calClipped.clear()
  calClipped.set(calendarDate.get(Calendar.YEAR),
    calendarDate.get(Calendar.MONTH),
    calendarDate.get(Calendar.DAY_OF_MONTH))
  return calClipped.time
}

/**
 * Convert a date to a calendar in a particular time zone
 *
 * @param timeZone The time zone
 * @return A calendar for the timezone specified
 */
fun Date.toCalendarLocalTZ(timeZone: TimeZone): Calendar = Calendar.getInstance(timeZone)
  .also {
    it.clear()
    it.timeInMillis = this@toCalendarLocalTZ.time
  }

/**
 * Convenience function to change a Date to be midnight
 * in your timezone. It takes the date fields in the UTC calendar
 * (such as those created by parsing the ISO string directly) and
 * adjusts the date so the YMD fields represent midnight in your
 * time zone.
 *
 * @param timeZone The output time zone
 * @return a date that has the date fields set according to the date used
 */
fun Date.utcDateFieldsConvertToTimeZone(timeZone: TimeZone): Date = Calendar.getInstance(timeZone)
  .also {
    it.clear()
  }.let {
    // The fields are read in UTC, so a parsed "2020-03-05T00:00Z" becomes midnight on the 5th in
    // timeZone and does not shift to the 4th west of UTC.
    val calUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).also {
      it.time = this
    }
    it.set(calUtc.get(Calendar.YEAR),
      calUtc.get(Calendar.MONTH),
      calUtc.get(Calendar.DAY_OF_MONTH))
    it.time
  }
