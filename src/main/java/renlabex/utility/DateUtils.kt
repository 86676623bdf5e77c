package renlabex.utility

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.ocpsoft.prettytime.PrettyTime

object DateUtils {
    fun makeApiDateFormats(): Array<DateFormat> {
        return arrayOf(
                utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
                utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ssZ"),
                utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"),
                SimpleDateFormat("yyyy-MM-dd")
        )
    }

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own array rather than
     * sharing one.
     */
    private val DATE_FORMATS_TLS = object : ThreadLocal<Array<DateFormat>>() {
        override fun initialValue(): Array<DateFormat>? {
            return makeApiDateFormats()
        }
    }

    fun dateFormats(): Array<DateFormat> = DATE_FORMATS_TLS.get()!!

    fun formatWithPattern(pattern: String?, timeZone: TimeZone): DateFormat {
        return SimpleDateFormat(pattern, Locale.US).apply {
            this.timeZone = timeZone
        }
    }

    fun utcFormatWithPattern(pattern: String?): DateFormat {
        return SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val TIME_AGO_FORMATTER = PrettyTime()

    fun timeAgo(date: Date): String = TIME_AGO_FORMATTER.format(date)

    /**
     * ERA is compared as well, so the same YEAR number in different eras does not match.
     */
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean =
            cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)

    fun isSameWeek(date1: Date, date2: Date): Boolean {
        // The week boundaries come from the default locale and time zone.
        val cal1 = Calendar.getInstance().apply { time = date1 }
        val cal2 = Calendar.getInstance().apply { time = date2 }
        return isSameWeek(cal1, cal2)
    }

    fun isSameWeek(cal1: Calendar, cal2: Calendar): Boolean =
            cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.weekYear == cal2.weekYear
                    && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)

    fun isSameYear(cal1: Calendar, cal2: Calendar): Boolean =
            cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)

    /**
     * The time zone and locale are the defaults. Fields finer than field are cleared, so
     * truncating to DATE yields midnight.
     */
    fun truncate(date: Date, field: Int): Date {
        val cal = Calendar.getInstance().also {
            it.time = date
        }
        modify(cal, field, MODIFY_TRUNCATE)
        return cal.time
    }

    /**
     * Internal calculation method.
     *
     *
     * @param calendar  the calendar, not null
     * @param field  the field constant
     * @param modType  type to do, truncate, round or ceiling
     * @throws ArithmeticException if the year is over 280 million
     */
    private fun modify(calendar: Calendar, field: Int, modType: Int) {
        // This is the same limit stated in the KDoc: a larger year throws ArithmeticException.
        if (calendar.get(Calendar.YEAR) > 280000000) {
            throw ArithmeticException("Calendar value too large for accurate calculations")
        }

        // Milliseconds, seconds and minutes are handled directly on the time value.
        // Both truncation and rounding is handled using the same code.
        if (field != Calendar.MILLISECOND) {

            // Milliseconds, seconds and minutes are removed from the epoch value instead of being
            // set through the calendar. For field HOUR_OF_DAY on 10:47:33.250, this subtracts 250,
            // 33000 and 2820000 ms to give 10:00:00.000.
            var StartTime: Long
            run {
                val CalTime = calendar.time
                StartTime = CalTime.time
            }
            var offset = 0

            var milliseconds = calendar.get(Calendar.MILLISECOND)
            if (modType == MODIFY_TRUNCATE || milliseconds < 500) {
                StartTime -= milliseconds.toLong()
            }
            // Once offset is 1, every finer unit below the target field stays untouched. Seconds
            // are kept when the field is SECOND, and minutes are kept when it is MINUTE.
            if (field == Calendar.SECOND) {
                offset = 1
            }

            val seconds = calendar.get(Calendar.SECOND)
            if (offset == 0 && (modType == MODIFY_TRUNCATE || seconds < 30)) {
                StartTime -= seconds * 1000L
            }
            if (field == Calendar.MINUTE) {
                offset = 1
            }

            // Minutes
            val minutes = calendar.get(Calendar.MINUTE)
            if (offset == 0 && (modType == MODIFY_TRUNCATE || minutes < 30)) {
                StartTime -= minutes * 60000L
            }
            // Set the base date
            if (calendar.time.time != StartTime) {
                val d = calendar.time
                d.time = StartTime
                calendar.time = d
            }
        }

        var fragments = 0

        // Rows run from finest to coarsest. Each row before the target field is reset to its
        // minimum. The row that holds the target field ends the loop, optionally adding one to its
        // first entry when rounding up.
        for (aField in fields.indices) {
            for (element in fields[aField]) {
                if (element == field) {
                    //This is our field... we stop looping
                    if (modType == MODIFY_CEILING || modType == MODIFY_ROUND && fragments != 0) {
                        if (field == Calendar.AM_PM) {
                            //If the hour is 0, we round up to 12, otherwise
                            //  we subtract 12 hours and add 1 day
                            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                                calendar.add(Calendar.HOUR_OF_DAY, 12)
                            } else {
                                calendar.add(Calendar.HOUR_OF_DAY, -12)
                                calendar.add(Calendar.DATE, 1)
                            }
                        } else if (field == DateUtils.SEMI_MONTH) {
                            //This is a special case that's hard to generalize
                            //If the date is 1, we round up to 16, otherwise
                            //  we subtract 15 days and add 1 month
                            if (calendar.get(Calendar.DATE) == 1) {
                                calendar.add(Calendar.DATE, 15)
                            } else {
                                calendar.add(Calendar.DATE, -15)
                                calendar.add(Calendar.MONTH, 1)
                            }
                        } else {
                            //We need at add one to this field since the
                            //  last number causes us to round up
                            calendar.add(fields[aField][0], 1)
                        }
                    }
                    return
                }
            }
            //We have various fields that are not easy roundings
            var offset = 0
            var offsetSet = false
            when (field) {
                DateUtils.SEMI_MONTH ->
                    if (fields[aField][0] == Calendar.DATE) {
                        //If we're going to drop the DATE field's value,
                        //  we want to do this our own way.
                        //The "month half" can have up to and including 15 days.
                        //  (so the 16th is the first day of the second half)
                        offset = calendar.get(Calendar.DATE) - 1
                        // The second half-month starts on the 16th. For example, the 20th gives
                        // offset 19, which becomes 4, so DATE is set to 16.
                        if (offset >= 15) {
                            //If we're past the half-month...
                            offset -= 15
                        }
                        fragments = if (offset > 7) 1 else 0
                        offsetSet = true
                    }
                Calendar.AM_PM ->
                    if (fields[aField][0] == Calendar.HOUR_OF_DAY) {
                        //If we're going to drop the HOUR field's value,
                        //  we want to do this our own way.
                        offset = calendar.get(Calendar.HOUR_OF_DAY)
                        // This maps 0..23 onto 0..11, so the hour is reset to 0 or 12.
                        if (offset >= 12) {
                            offset -= 12
                        }
                        fragments = if (offset >= 6) 1 else 0
                        offsetSet = true
                    }
                else -> {
                }
            }

            if (!offsetSet) {
                val min = calendar.getActualMinimum(fields[aField][0])
                val max = calendar.getActualMaximum(fields[aField][0])
                offset = calendar.get(fields[aField][0]) - min
                //Round up if we're past the middle of the field's range
                fragments = if (offset > (max - min) / 2) 1 else 0
            }

            if (offset != 0) {
                calendar.set(fields[aField][0], calendar.get(fields[aField][0]) - offset)
            }
        }
        // This is reached only when field appears in no row of fields.
        throw IllegalArgumentException("The field $field is not supported")
    }

    /**
     * Map where we can lookup the Date field values to merge/truncate
     */
    private val fields = arrayOf(intArrayOf(Calendar.MILLISECOND), intArrayOf(Calendar.SECOND), intArrayOf(Calendar.MINUTE), intArrayOf(Calendar.HOUR_OF_DAY, Calendar.HOUR), intArrayOf(Calendar.DATE, Calendar.DAY_OF_MONTH, Calendar.AM_PM), intArrayOf(Calendar.MONTH, DateUtils.SEMI_MONTH), intArrayOf(Calendar.YEAR), intArrayOf(Calendar.ERA))

    /**
     * Each field in fromFields is copied from from onto base, in the order given. Both dates are
     * read in the default time zone.
     */
    fun mergeDates(base: Date, from: Date, vararg fromFields: Int): Date {
        val baseCal = Calendar.getInstance().apply {
            time = base
        }
        val fromCal = Calendar.getInstance().apply {
            time = from
        }
        for (field in fromFields) {
            baseCal.set(field, fromCal.get(field))
        }
        return baseCal.time
    }

    /**
     * Index 0 is the format with milliseconds and a numeric offset, so output always carries
     * milliseconds. Because the formats are UTC, the offset is printed as +0000.
     */
    fun asISO8601String(date: Date): String = dateFormats()[0].format(date)

    fun fromISO8601String(datetime: String): Date? {
        // The order matters because DateFormat.parse accepts a matching prefix and ignores
        // trailing text. Putting the date-only format last keeps it from matching the start of a
        // full timestamp and dropping the time. A string that no format accepts returns null.
        dateFormats().forEach {
            try {
                return it.parse(datetime)

            } catch (e: Exception) {
                // try the next format
            }
        }
        return null
    }

    // Supports duration in seconds, as an integer.
    // Examples:
    // 12         -> "0:12"
    // 75         -> "1:15"
    // 3395       -> "56:35"
    // 3701       -> "1:01:41"
    fun formatDuration(duration: Long): String {
        // Example: 3701 gives hours 1, remainder 101, minutes 1, seconds 41, so "01:01:41" becomes
        // "1:01:41".
        val hours = if (duration >= 60 * 60) duration / (60 * 60) else 0L
        val remainder = duration - hours * 60 * 60
        val minutes = if (remainder >= 60) remainder / 60 else 0L
        val seconds = remainder - minutes * 60
        var formattedDuration = String.format("%02d:%02d", minutes, seconds)
        if (hours > 0) {
            formattedDuration = "${String.format("%02d", hours)}:$formattedDuration"
        }

        // Only one leading zero is removed, so 12 becomes "0:12" rather than ":12".
        return if (formattedDuration.startsWith("0")) {
            formattedDuration.substring(1)
        } else {
            formattedDuration
        }
    }

    private const val MODIFY_TRUNCATE = 0
    private const val MODIFY_ROUND = 1
    private const val MODIFY_CEILING = 2

    val DATE_COMPONENTS = intArrayOf(Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR, Calendar.ERA)

    /**
     * This value sits above every Calendar field constant, so it can never collide with a real
     * field.
     */
    const val SEMI_MONTH = 1001
}
