/*
 * Formats a date in the device's default time zone, read again on every call, with
 * showUserStyleString, and wraps the text in an Optional for use as a subtitle.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.utility.extension.showUserStyleString
import renlabex.utility.extension.toOptional

internal object DateStringFunction : Function<Date, Optional<out CharSequence>> {

    override fun apply(t: Date): Optional<out CharSequence> =
        TimeZone.getDefault().run { t.showUserStyleString(this) }.toOptional()
}
