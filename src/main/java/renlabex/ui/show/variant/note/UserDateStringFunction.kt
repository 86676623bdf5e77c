/*
 * Formats a note date with showUserStyleString in the device's current default time zone and wraps
 * the result as an Optional for a subtitle.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.utility.extension.showUserStyleString
import renlabex.utility.extension.toOptional

object UserDateStringFunction : Function<Date, Optional<out CharSequence>> {
    override fun apply(t: Date): Optional<out CharSequence> {
        return t!!.showUserStyleString(TimeZone.getDefault()).toOptional()
    }
}
