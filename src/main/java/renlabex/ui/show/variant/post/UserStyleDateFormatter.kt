/*
 * Formats a date as the user-style string in the device's default time zone, which is read again
 * on each call, and wraps the result with toOptional.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.utility.extension.showUserStyleString
import renlabex.utility.extension.toOptional

internal object UserStyleDateFormatter :
    Function<Date, Optional<out CharSequence>> {

    override fun apply(it: Date) = it
        .showUserStyleString(TimeZone.getDefault())
        .toOptional()
}
