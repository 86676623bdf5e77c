/*
 * Looks up a centre's time zone by id in the proxy's shared map and falls back to the JVM default
 * zone when the id is missing.
 */
package renlabex.utility.date

import java.util.TimeZone
import renlabex.data.service.feature.centre.CentreDescriptor

object CentreTimeZoneProvider {
    fun timeZone(centreDescriptor: CentreDescriptor): TimeZone {
        return timeZone(centreDescriptor.id)
    }

    fun timeZone(centreId: String): TimeZone {
        return CentreTimeZoneProviderProxy._unsafe_centreTimeZoneLUT[centreId] ?: TimeZone.getDefault()
    }
}
