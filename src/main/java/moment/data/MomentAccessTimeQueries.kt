/*
 * Writes moment access times through a SQLDelight driver, encoding each date with the adapter
 * given at construction.
 */
package moment.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class MomentAccessTimeQueries(
    driver: SqlDriver,
    private val momentAccessTimeAdapter: MomentAccessTime.Adapter
) : TransacterImpl(driver) {
    public fun touch(momentAccessTime: MomentAccessTime) {
        // This is an upsert, so touching the same moment_id again overwrites accessed_at instead
        // of failing, leaving one row per moment.
        driver.execute(2_124_052_958, """
        |INSERT INTO momentAccessTime (moment_id, accessed_at)
        |VALUES (?, ?)
        |ON CONFLICT (moment_id) DO UPDATE SET
        |  accessed_at=excluded.accessed_at
        """.trimMargin(), 2) {
            bindString(0, momentAccessTime.moment_id)
            bindString(1, momentAccessTimeAdapter.accessed_atAdapter.encode(momentAccessTime.accessed_at))
        }
        // Notifying "momentAccessTime" lets live queries on that table re-run after the write.
        notifyQueries(2_124_052_958) { emit ->
            emit("momentAccessTime")
        }
    }
}
