package com.renlabex.education.android.ui.preview

import android.content.Context
import com.renlabex.common.android.utility.extension.getTimeAgoSinceNow
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.education.android.R
import java.util.Date
import java.util.TimeZone

/**
 * Dates falling on the current day in the device's default time zone read as the "today" string;
 * anything else gets a relative time-ago text.
 */
internal fun previewDateString(date: Date, context: Context): CharSequence {
    val tz = TimeZone.getDefault()
    return if (date.isToday(tz)) {
        context.getString(R.string.today_title)
    } else {
        date.getTimeAgoSinceNow()
    }
}
