/*
 * Formats a date as display text in the device's default time zone and wraps it in an Optional.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.showUserStyleString
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone

internal object SharedByDateStringMapper :
    Function<Date, Optional<out CharSequence>> {

    override fun apply(date: Date): Optional<out CharSequence> {
        // The zone is read on each call, so a time-zone change on the device shows up in the next
        // formatted date.
        val timeZone = TimeZone.getDefault()
        val string = date.showUserStyleString(timeZone)
        return string.toOptional()
    }

}
