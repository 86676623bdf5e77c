/*
 * Uses fully qualified java.util.TimeZone, since this class's own name shadows it.
 */
package centre.data

data class TimeZone(
    val tzdb_time_zone: java.util.TimeZone?,
)
