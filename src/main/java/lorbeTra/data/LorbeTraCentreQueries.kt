/*
 * Reads and writes the lorbeTraCentre table through a SqlDriver. Each write notifies the table, so
 * live maxInsertionIndex queries run again. insert upserts one row and trimForFirstPage deletes a
 * centre's rows.
 */
package lorbeTra.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class LorbeTraCentreQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * IFNULL turns an empty table's NULL into -1, so the non-null assertion holds: no rows gives
     * -1, and a largest index of 4 gives 4.
     */
    public fun maxInsertionIndex(): Query<Long> = Query(-233246496, arrayOf("lorbeTraCentre"),
        driver, "lorbeTraCentre.sq", "maxInsertionIndex", """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM lorbeTraCentre
    """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

    public fun insert(lorbeTraCentre: LorbeTraCentre): Unit {
        // A repeated (planning_cycle_id, centre_id) pair updates the existing row's
        // insertion_index instead of failing.
        driver.execute(-912915104, """
    |INSERT INTO lorbeTraCentre (planning_cycle_id, centre_id, insertion_index)
    |VALUES (?, ?, ?)
    |ON CONFLICT (planning_cycle_id, centre_id) DO UPDATE SET
    |    planning_cycle_id=excluded.planning_cycle_id,
    |    centre_id=excluded.centre_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 3) {
            bindString(0, lorbeTraCentre.planning_cycle_id)
            bindString(1, lorbeTraCentre.centre_id)
            bindLong(2, lorbeTraCentre.insertion_index)
        }
        notifyQueries(-912915104) { emit ->
            emit("lorbeTraCentre")
        }
    }

    public fun trimForFirstPage(centre_id: String): Unit {
        // Matches on centre_id only, so this centre's rows in every planning cycle are removed.
        driver.execute(1518975423, """
    |DELETE FROM lorbeTraCentre
    |WHERE centre_id = ?
    """.trimMargin(), 1) {
            bindString(0, centre_id)
        }
        notifyQueries(1518975423) { emit ->
            emit("lorbeTraCentre")
        }
    }
}
