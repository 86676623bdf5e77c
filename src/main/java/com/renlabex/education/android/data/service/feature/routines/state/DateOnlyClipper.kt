/*
 * Splits a date and time zone pair and returns the date clipped by clipDateOnly in that zone.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.extension.clipDateOnly

import io.reactivex.rxjava3.functions.Function

import java.util.Date
import java.util.TimeZone

private object DateOnlyClipper : Function<Pair<Date, TimeZone>, Date> {
    override fun apply(pair: Pair<Date, TimeZone>): Date {
        val (date, timeZone) = pair
        return date.clipDateOnly(timeZone)
    }
}
