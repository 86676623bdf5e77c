/*
 * Holds the mutable map from centre id to time zone that CentreTimeZoneProvider reads. set adds a
 * zone or replaces the one already stored for that id.
 */
package renlabex.utility.date

import java.util.TimeZone
import renlabex.data.service.feature.centre.CentreDescriptor

object CentreTimeZoneProviderProxy {
    // Centre id to time zone lookup table
    val _unsafe_centreTimeZoneLUT: MutableMap<String, TimeZone> = mutableMapOf()

    fun set(centreDescriptor: CentreDescriptor, timeZone: TimeZone) {
        _unsafe_centreTimeZoneLUT[centreDescriptor.id] = timeZone
    }
}
