/*
 * Has the same shape as the channel item type, with one nullable updated_at date.
 */
package channel.data.channelPostComment

import java.util.Date

data class OldestUpdatedAt(
    val updated_at: Date?
)
