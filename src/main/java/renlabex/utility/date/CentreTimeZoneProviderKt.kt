/*
 * Gives Kotlin extension properties and Java-named functions that all pass a centre, or a centre
 * id string, to CentreTimeZoneProvider for its time zone.
 */
@file:JvmName("CentreTimeZoneProviderKt")

package renlabex.utility.date

import java.util.TimeZone
import renlabex.data.service.feature.centre.CentreDescriptor

val CentreDescriptor.timeZone: TimeZone
    get() = CentreTimeZoneProvider.timeZone(this)

val String.centreIdAsTimeZone: TimeZone
  get() = CentreTimeZoneProvider.timeZone(this)

@JvmName("timeZoneOf")
fun CentreDescriptor.getTimeZone(): TimeZone = timeZone

@JvmName("timeZoneFor")
fun getTimeZone(centreDescriptor: CentreDescriptor): TimeZone = centreDescriptor.timeZone
