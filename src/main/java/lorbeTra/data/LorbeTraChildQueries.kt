/*
 * Reads and writes the lorbeTraChild table through a SqlDriver. Each write notifies the table, so
 * live maxInsertionIndex queries run again. insert upserts one row and trimForFirstPage deletes a
 * child's rows.
 */
package lorbeTra.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class LorbeTraChildQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * IFNULL maps an empty table to -1, so the cursor value is never null: no rows gives -1, and a
     * largest index of 7 gives 7.
     */
    public fun maxInsertionIndex(): Query<Long> = Query(-683052485, arrayOf("lorbeTraChild"),
        driver, "lorbeTraChild.sq", "maxInsertionIndex", """
    |SELECT IFNULL(MAX(lorbeTraChild.insertion_index), -1) AS insertion_index
    |FROM lorbeTraChild
    """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

    public fun insert(lorbeTraChild: LorbeTraChild): Unit {
        // A repeated (planning_cycle_id, child_id) pair overwrites that row's insertion_index. A
        // null index is stored as NULL.
        driver.execute(-1152856347, """
    |INSERT INTO lorbeTraChild (planning_cycle_id, child_id, insertion_index)
    |VALUES (?, ?, ?)
    |ON CONFLICT (planning_cycle_id, child_id) DO UPDATE SET
    |    planning_cycle_id=excluded.planning_cycle_id,
    |    child_id=excluded.child_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 3) {
            bindString(0, lorbeTraChild.planning_cycle_id)
            bindString(1, lorbeTraChild.child_id)
            bindLong(2, lorbeTraChild.insertion_index)
        }
        notifyQueries(-1152856347) { emit ->
            emit("lorbeTraChild")
        }
    }

    public fun trimForFirstPage(child_id: String): Unit {
        // Filters by child_id alone, so the child's rows are removed across all planning cycles.
        driver.execute(1088823556, """
    |DELETE FROM lorbeTraChild
    |WHERE child_id = ?
    """.trimMargin(), 1) {
            bindString(0, child_id)
        }
        notifyQueries(1088823556) { emit ->
            emit("lorbeTraChild")
        }
    }
}
