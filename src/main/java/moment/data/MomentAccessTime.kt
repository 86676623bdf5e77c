/*
 * Records when a moment was last accessed; the Adapter stores that Date as a String.
 */
package moment.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class MomentAccessTime(
    val moment_id: String,
    val accessed_at: Date
) {
    class Adapter(
        val accessed_atAdapter: ColumnAdapter<Date, String>
    )
}
