/*
 * Reads and writes the storyCentre link table through a SqlDriver. Two read queries return bounds
 * on insertion_index, and two writes either upsert or delete links. Each write runs its statement
 * and then calls notifyQueries with "storyCentre", which re-runs any live query listening on that
 * table, including the centre-scoped minimum query below.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class StoryCentreQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * IFNULL yields -1 rather than NULL on an empty table, so the `!!` holds. With stored indexes 3
   * and 7 it yields 7, and max plus one gives 0 on an empty table.
   */
  public fun maxInsertionIndex(): Query<Long> =
      Query(-2064787616, arrayOf("storyCentre"), driver, "storyCentre.sq", "maxInsertionIndex",
      """
      |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
      |FROM storyCentre
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Only rows for the given centre_id count. When that centre has no rows, IFNULL turns the
   * missing minimum into 0, so getLong never returns null here.
   */
  public fun minInsertionIndexInCentre(centre_id: String): Query<Long> =
      MinInsertionIndexInCentreQuery(centre_id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(storyCentre: StoryCentre): Unit {
    // Upserts on the (story_id, centre_id) pair, which needs a matching unique constraint for ON
    // CONFLICT to apply. On a repeat pair, only insertion_index really changes, because the key
    // columns are rewritten with their own values.
    driver.execute(1523592928,
        """
        |INSERT INTO storyCentre (story_id, centre_id, insertion_index)
               |VALUES (?, ?, ?)
               |ON CONFLICT (story_id, centre_id) DO UPDATE SET
               |    story_id=excluded.story_id,
               |    centre_id=excluded.centre_id,
               |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, storyCentre.story_id)
          bindString(1, storyCentre.centre_id)
          bindLong(2, storyCentre.insertion_index)
        }
    notifyQueries(1523592928,
        {emit -> emit("storyCentre")})
  }

  public fun trimForFirstPage(centre_id: String): Unit {
    driver.execute(1044251455,
        """
        |DELETE FROM storyCentre
               |WHERE centre_id = ?
        """.trimMargin(), 1) {
          bindString(0, centre_id)
        }
    notifyQueries(1044251455,
        {emit -> emit("storyCentre")})
  }

  private inner class MinInsertionIndexInCentreQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener(*arrayOf("storyCentre"), listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener(*arrayOf("storyCentre"), listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(656928078,
        """
        |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
               |FROM storyCentre
               |WHERE centre_id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "storyCentre.sq:minInsertionIndexInCentre"
  }
}
