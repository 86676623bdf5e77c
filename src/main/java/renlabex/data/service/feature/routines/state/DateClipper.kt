/*
 * Unpacks a (date, time zone) pair and passes the zone to clipDateOnly, so callers must combine
 * the two values into one Pair before this step.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function

import java.util.Date
import java.util.TimeZone

import renlabex.utility.extension.clipDateOnly

internal object DateClipper : Function<Pair<Date, TimeZone>, Date> {
  override fun apply(pair: Pair<Date, TimeZone>): Date {
    val (date, timezone) = pair
    return date.clipDateOnly(timezone)
  }
}
