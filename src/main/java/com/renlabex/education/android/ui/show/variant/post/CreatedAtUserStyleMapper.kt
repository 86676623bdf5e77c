/*
 * Formats a date as a user-facing string in the device's default time zone and wraps the result in
 * an Optional, for use as an RxJava mapping function.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.showUserStyleString
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.functions.Function

import java.util.Date
import java.util.TimeZone

internal object CreatedAtUserStyleMapper : Function<Date, Optional<out CharSequence>> {
    override fun apply(it: Date): Optional<out CharSequence> {
        return it.showUserStyleString(TimeZone.getDefault()).toOptional()
    }
}
