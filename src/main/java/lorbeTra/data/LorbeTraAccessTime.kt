/*
 * Pairs a planning cycle id with an access date, which its adapter stores as text.
 */
package lorbeTra.data

import app.cash.sqldelight.ColumnAdapter

import java.util.Date

data class LorbeTraAccessTime(
  val planning_cycle_id: String,
  val accessed_at: Date,
) {
  class Adapter(
    val accessed_atAdapter: ColumnAdapter<Date, String>,
  )
}
