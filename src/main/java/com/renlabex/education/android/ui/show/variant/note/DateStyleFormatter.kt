package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.showUserStyleString
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone

/**
 * Formats [Date] in the user style for the default time zone.
 *
 * @see[showUserStyleString]
 */
internal object DateStyleFormatter : Function<Date, Optional<out CharSequence>> {
    /**
     * Reads the default time zone on every call, so a device zone change is reflected at the next
     * emission.
     */
    override fun apply(it: Date) = it.showUserStyleString(TimeZone.getDefault()).toOptional()
}
