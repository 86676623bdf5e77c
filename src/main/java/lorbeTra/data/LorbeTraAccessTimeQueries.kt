/*
 * Records when a planning cycle was accessed: touch upserts one row keyed by planning_cycle_id,
 * then notifies queries watching that table.
 */
package lorbeTra.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class LorbeTraAccessTimeQueries(
  driver: SqlDriver,
  private val lorbeTraAccessTimeAdapter: LorbeTraAccessTime.Adapter,
) : TransacterImpl(driver) {
  public fun touch(lorbeTraAccessTime: LorbeTraAccessTime) {
    // A repeat touch for the same planning_cycle_id updates instead of failing, so touching a
    // cycle twice leaves one row with the second date.
    driver.execute(-1583631614, """
        |INSERT INTO lorbeTraAccessTime (planning_cycle_id, accessed_at)
        |VALUES (?, ?)
        |ON CONFLICT (planning_cycle_id) DO UPDATE SET
        |  accessed_at=excluded.accessed_at
        """.trimMargin(), 2) {
          bindString(0, lorbeTraAccessTime.planning_cycle_id)
          bindString(1, lorbeTraAccessTimeAdapter.accessed_atAdapter.encode(lorbeTraAccessTime.accessed_at))
        }
    // Listeners on lorbeTraAccessTime are told to re-run after every touch, whether it
    // inserted or updated.
    notifyQueries(-1583631614) { emit ->
      emit("lorbeTraAccessTime")
    }
  }
}
