/*
 * Links a child to a centre along with its regular attendance days, which Adapter stores as one
 * string.
 */
package centre.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.AttendanceDay

data class CentreChild(
    val centre_id: String,
    val child_id: String,
    val regular_days: List<AttendanceDay>,
) {
  class Adapter(
    val regular_daysAdapter: ColumnAdapter<List<AttendanceDay>, String>,
  )
}
