/*
 * Reads and writes the momentChild table that links moments to children through a SQLDelight
 * driver. Each write runs one statement and then notifies momentChild listeners so live queries
 * re-run. childrenInMoment joins to child and listens to both tables, so it also refreshes when
 * child rows change.
 */
package moment.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import child.data.Child
import renlabex.data.api.model.entity.Media

class MomentChildQueries(
  driver: SqlDriver,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns the largest insertion_index, or -1 when the table is empty or holds only NULL indexes,
   * so the result is never null and max plus one gives 0 for the first row.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(1858239455, arrayOf("momentChild"), driver,
      "momentChild.sq", "maxInsertionIndex",
      "SELECT IFNULL(MAX(momentChild.insertion_index), -1) AS insertion_index\nFROM momentChild") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Column positions 0 to 2 follow the SELECT order id, display_name, profile_medium;
   * profile_medium is stored as a string and decoded by childAdapter before it reaches the mapper.
   */
  public fun <T : Any> childrenInMoment(moment_id: String, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media,
  ) -> T): Query<T> = ChildrenInMomentQuery(moment_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  public fun childrenInMoment(moment_id: String): Query<ChildrenInMoment> =
      childrenInMoment(moment_id) { id, display_name, profile_medium ->
    ChildrenInMoment(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Upsert keyed on (moment_id, child_id): a repeated pair keeps one row and only its
   * insertion_index is replaced, e.g. inserting (m1, c1, 5) over (m1, c1, 2) leaves index 5.
   */
  public fun insert(momentChild: MomentChild) {
    driver.execute(-325753919,
        """
        |INSERT INTO momentChild (moment_id, child_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (moment_id, child_id) DO UPDATE SET
        |    moment_id=excluded.moment_id,
        |    child_id=excluded.child_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, momentChild.moment_id)
          bindString(1, momentChild.child_id)
          bindLong(2, momentChild.insertion_index)
        }
    notifyQueries(-325753919) { emit ->
      emit("momentChild")
    }
  }

  /**
   * On a repeated pair nothing changes, so an existing insertion_index is kept; a new row gets no
   * index from this statement.
   */
  public fun insertWithoutInsertionIndex(moment_id: String, child_id: String) {
    driver.execute(-847205110,
        """
        |INSERT INTO momentChild(moment_id, child_id)
        |VALUES (?, ?)
        |ON CONFLICT (moment_id, child_id) DO NOTHING
        """.trimMargin(), 2) {
          bindString(0, moment_id)
          bindString(1, child_id)
        }
    notifyQueries(-847205110) { emit ->
      emit("momentChild")
    }
  }

  /**
   * Removes this child's links to every moment, not only to one moment.
   */
  public fun trimForFirstPage(child_id: String) {
    driver.execute(1863537376, """
        |DELETE FROM momentChild
        |WHERE child_id = ?
        """.trimMargin(), 1) {
          bindString(0, child_id)
        }
    notifyQueries(1863537376) { emit ->
      emit("momentChild")
    }
  }

  private inner class ChildrenInMomentQuery<out T : Any>(
    public val moment_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on both child and momentChild because the SELECT reads both tables.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("child", "momentChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "momentChild", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1525978540,
        """
        |SELECT child.id, child.display_name, child.profile_medium
        |FROM child
        |INNER JOIN momentChild
        |  ON (
        |    momentChild.moment_id = ? AND
        |    momentChild.child_id = child.id
        |  )
        |ORDER BY child.display_name
        """.trimMargin(), mapper, 1) {
      bindString(0, moment_id)
    }

    override fun toString(): String = "momentChild.sq:childrenInMoment"
  }
}
