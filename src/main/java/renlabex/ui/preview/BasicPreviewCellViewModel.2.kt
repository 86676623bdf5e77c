package renlabex.ui.preview

import android.content.Context
import renlabex.R
import renlabex.utility.extension.timeAgoSinceNow
import renlabex.utility.extension.isToday
import java.util.Date
import java.util.TimeZone

/**
 * Dates falling on the current day in the device's default time zone show the localized "today"
 * title; any other date shows a relative time-ago string.
 */
fun previewDateString(date: Date, context: Context): CharSequence {
  val timeZone = TimeZone.getDefault()
  return if (date.isToday(timeZone)) {
    context.getString(R.string.today_title)
  } else {
    date.timeAgoSinceNow
  }
}
