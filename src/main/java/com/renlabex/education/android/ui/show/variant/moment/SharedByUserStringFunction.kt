/*
 * Rx mapper that formats a shared date into display text with showUserStyleString and wraps it in
 * an Optional.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.showUserStyleString
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone

internal object SharedByUserStringFunction : Function<Date, Optional<out CharSequence>> {
    override fun apply(it: Date): Optional<out CharSequence> {
        // The device's default time zone is read on every call, so a zone change affects later
        // emissions, and the same Date can read differently on devices in other zones.
        val timeZone = TimeZone.getDefault()
        val dateString = it.showUserStyleString(timeZone)
        return dateString.toOptional()
    }
}
