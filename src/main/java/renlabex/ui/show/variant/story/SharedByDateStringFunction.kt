/*
 * Turns a date into text with the showUserStyleString extension and wraps it in an optional,
 * passing the default time zone, which is read again on every call.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.utility.extension.showUserStyleString
import renlabex.utility.extension.toOptional

internal object SharedByDateStringFunction : Function<Date, Optional<out CharSequence>> {
    override fun apply(it: Date): Optional<out CharSequence> {
        val day = TimeZone.getDefault()
        return it.showUserStyleString(day).toOptional()
    }
}
