/*
 * Pairs a string id with a nullable java.util.TimeZone value.
 */
package centre.data

data class TimeZones(
    val id: String,
    val tzdb_time_zone: java.util.TimeZone?,
)
