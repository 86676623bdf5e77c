/*
 * Reads and writes renvaViaChild rows for one child_id and centre_id pair at a time.
 * prepareForFirstPage sets every insertion_index of the pair to NULL, insert upserts rows with
 * their index, and trim deletes the rows still NULL, so rows not re-inserted since the reset are
 * dropped. maxInsertionIndex reads the highest index, and each write notifies listeners on the
 * table name so that query re-runs.
 */
package renvaVia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class RenvaViaChildQueries internal constructor(
    driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * IFNULL in the SQL turns a pair with no rows, or with only NULL indexes, into -1, so the
   * mapper's non-null getLong always gets a value; indexes 0, 1 and 4 give 4.
   */
  public fun maxInsertionIndex(
    child_id: String,
    centre_id: String,
  ): Query<Long> = MaxInsertionIndexQuery(child_id, centre_id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun prepareForFirstPage(child_id: String, centre_id: String) {
    driver.execute(2009127073,
        """
    |UPDATE renvaViaChild
    |SET insertion_index = NULL
    |WHERE
    |  child_id = ? AND
    |  centre_id = ?
    """.trimMargin(), 2) {
          bindString(0, child_id)
          bindString(1, centre_id)
        }
    notifyQueries(2009127073) { emit ->
      emit("renvaViaChild")
    }
  }

  public fun trim(child_id: String, centre_id: String) {
    driver.execute(1562674494,
        """
    |DELETE FROM renvaViaChild
    |WHERE
    |  child_id = ? AND
    |  centre_id = ? AND
    |  insertion_index IS NULL
    """.trimMargin(), 2) {
          bindString(0, child_id)
          bindString(1, centre_id)
        }
    notifyQueries(1562674494) { emit ->
      emit("renvaViaChild")
    }
  }

  /**
   * Upserts on the (routine_event_id, child_id, centre_id) key, so a repeated row only replaces
   * insertion_index; a null index binds SQL NULL, and the next trim removes that row.
   */
  public fun insert(renvaViaChild: RenvaViaChild) {
    driver.execute(-1826685739,
        """
    |INSERT INTO renvaViaChild (routine_event_id, child_id, centre_id, insertion_index)
    |VALUES (?, ?, ?, ?)
    |ON CONFLICT (routine_event_id, child_id, centre_id) DO UPDATE SET
    |    routine_event_id=excluded.routine_event_id,
    |    child_id=excluded.child_id,
    |    centre_id=excluded.centre_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 4) {
          bindString(0, renvaViaChild.routine_event_id)
          bindString(1, renvaViaChild.child_id)
          bindString(2, renvaViaChild.centre_id)
          bindLong(3, renvaViaChild.insertion_index)
        }
    notifyQueries(-1826685739) { emit ->
      emit("renvaViaChild")
    }
  }

  private inner class MaxInsertionIndexQuery<out T : Any>(
    public val child_id: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the whole renvaViaChild table, so any insert, reset or trim re-notifies this
     * query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("renvaViaChild", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("renvaViaChild", listener = listener)
    }

    /**
     * Binds child_id and then centre_id to the two placeholders, in that order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1313877579,
        """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM renvaViaChild
    |WHERE
    |  child_id = ? AND
    |  centre_id = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, child_id)
      bindString(1, centre_id)
    }

    override fun toString(): String = "renvaViaChild.sq:maxInsertionIndex"
  }
}
