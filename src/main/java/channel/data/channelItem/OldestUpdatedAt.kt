/*
 * Wraps a single nullable updated_at date, so a missing timestamp can still be held.
 */
package channel.data.channelItem

import java.util.Date

data class OldestUpdatedAt(
    val updated_at: Date?
)
