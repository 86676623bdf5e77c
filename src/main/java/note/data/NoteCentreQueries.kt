/*
 * Stores which notes belong to which centre and in what order, through insertion_index. Callers
 * can read the highest index in the whole table or the lowest within one centre, and can upsert or
 * delete link rows. Each write notifies listeners of the noteCentre table, and both read queries
 * listen on that table, so they re-run after any change.
 */
package note.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class NoteCentreQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * IFNULL gives -1 when the table is empty or every index is null, so max + 1 yields 0 as a
     * first index, and the !! relies on this fallback never producing null.
     */
    public fun maxInsertionIndex(): Query<Long> = Query(-1795152040, arrayOf("noteCentre"),
            driver, "noteCentre.sq", "maxInsertionIndex", """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM noteCentre
    """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

    /**
     * Falls back to 0 when the centre has no rows with an index.
     */
    public fun minInsertionIndexInCentre(centre_id: String): Query<Long> = MinInsertionIndexInCentreQuery(centre_id) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * A repeated (note_id, centre_id) pair keeps its row and only has its insertion_index
     * replaced, and a null index is bound as SQL NULL.
     */
    public fun insert(noteCentre: NoteCentre): Unit {
        driver.execute(1209018856, """
        |INSERT INTO noteCentre (note_id, centre_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (note_id, centre_id) DO UPDATE SET
        |    note_id=excluded.note_id,
        |    centre_id=excluded.centre_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
            bindString(0, noteCentre.note_id)
            bindString(1, noteCentre.centre_id)
            bindLong(2, noteCentre.insertion_index)
        }
        notifyQueries(1209018856) { emit ->
            emit("noteCentre")
        }
    }

    /**
     * Deletes every row of the given centre, so none of its links remain.
     */
    public fun trimForFirstPage(centre_id: String): Unit {
        driver.execute(-886713273, """
        |DELETE FROM noteCentre
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
            bindString(0, centre_id)
        }
        notifyQueries(-886713273) { emit ->
            emit("noteCentre")
        }
    }

    private inner class MinInsertionIndexInCentreQuery<out T : Any>(
        public val centre_id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("noteCentre", listener = listener)
        }
        override fun removeListener(listener: Listener) {
            driver.removeListener("noteCentre", listener = listener)
        }
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-976829114,
                """
        |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
        |FROM noteCentre
        |WHERE centre_id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, centre_id)
        }
        override fun toString(): String = "noteCentre.sq:minInsertionIndexInCentre"
    }
}
