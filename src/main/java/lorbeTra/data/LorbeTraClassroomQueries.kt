/*
 * Reads and writes the lorbeTraClassroom table through a SqlDriver. Each write notifies the table,
 * so live maxInsertionIndex queries run again. insert upserts one row and trimForFirstPage deletes
 * a classroom's rows.
 */
package lorbeTra.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class LorbeTraClassroomQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * IFNULL gives -1 for an empty table, so the result is never null. With no rows it yields -1,
     * and if the largest index is 2 it yields 2.
     */
    public fun maxInsertionIndex(): Query<Long> = Query(-878390684, arrayOf("lorbeTraClassroom"),
        driver, "lorbeTraClassroom.sq", "maxInsertionIndex", """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM lorbeTraClassroom
    """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

    public fun insert(lorbeTraClassroom: LorbeTraClassroom): Unit {
        // On a duplicate (planning_cycle_id, classroom_id) pair the existing row's insertion_index
        // is replaced rather than the insert failing.
        driver.execute(-332927396, """
    |INSERT INTO lorbeTraClassroom (planning_cycle_id, classroom_id, insertion_index)
    |VALUES (?, ?, ?)
    |ON CONFLICT (planning_cycle_id, classroom_id) DO UPDATE SET
    |    planning_cycle_id=excluded.planning_cycle_id,
    |    classroom_id=excluded.classroom_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 3) {
            bindString(0, lorbeTraClassroom.planning_cycle_id)
            bindString(1, lorbeTraClassroom.classroom_id)
            bindLong(2, lorbeTraClassroom.insertion_index)
        }
        notifyQueries(-332927396) { emit ->
            emit("lorbeTraClassroom")
        }
    }

    public fun trimForFirstPage(classroom_id: String): Unit {
        // Only classroom_id is matched, so this classroom's rows in every planning cycle are
        // deleted.
        driver.execute(251238331, """
    |DELETE FROM lorbeTraClassroom
    |WHERE classroom_id = ?
    """.trimMargin(), 1) {
            bindString(0, classroom_id)
        }
        notifyQueries(251238331) { emit ->
            emit("lorbeTraClassroom")
        }
    }
}
