/*
 * Reads and writes the momentCentre table of moment–centre pairs with SQLDelight. Each write
 * notifies listeners on "momentCentre", so live queries such as maxInsertionIndex re-run.
 */
package moment.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class MomentCentreQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
    /**
     * IFNULL turns an empty table's NULL into -1, so the non-null assertion on the cursor holds.
     * For example, rows with indexes 0 and 4 give 4.
     */
    public fun maxInsertionIndex(): Query<Long> =
            Query(1_237_392_316, arrayOf("momentCentre"), driver, "momentCentre.sq",
            "maxInsertionIndex", """
            |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
            |FROM momentCentre
            """.trimMargin()) { cursor ->
        cursor.getLong(0)!!
    }

    public fun insert(momentCentre: MomentCentre) {
        // For a repeated (moment_id, centre_id) pair, the update only rewrites the key columns
        // with the same values. The existing insertion_index is therefore kept, not replaced by
        // the new one.
        driver.execute(-1_042_543_612, """
        |INSERT INTO momentCentre (moment_id, centre_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (moment_id, centre_id) DO UPDATE SET
        |    moment_id=excluded.moment_id,
        |    centre_id=excluded.centre_id
        """.trimMargin(), 3) {
            bindString(0, momentCentre.moment_id)
            bindString(1, momentCentre.centre_id)
            bindLong(2, momentCentre.insertion_index)
        }
        notifyQueries(-1_042_543_612) { emit ->
            emit("momentCentre")
        }
    }

    /**
     * Deletes every row for this centre_id; rows for other centres are untouched.
     */
    public fun trimForFirstPage(centre_id: String) {
        driver.execute(-234_699_933, """
        |DELETE FROM momentCentre
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
            bindString(0, centre_id)
        }
        notifyQueries(-234_699_933) { emit ->
            emit("momentCentre")
        }
    }
}
