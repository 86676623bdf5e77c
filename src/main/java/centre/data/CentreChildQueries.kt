/*
 * Reads and writes the centreChild table, which links children to centres along with their regular
 * days, and builds live queries over it. The public methods wrap private Query classes: each runs
 * its SQL on the shared driver and registers listeners on the tables it reads. After changing
 * centreChild, insert and deleteWithCentre notify "centreChild". Every query class listens on that
 * table, so any open query re-runs after either write.
 */
package centre.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import child.data.Child
import renlabex.data.api.model.entity.Media

/**
 * The adapters convert column values stored as strings: regular_days for centreChild and
 * profile_medium for child.
 */
@Suppress("SqlUnused", "SqlNoDataSourceInspection", "SqlLint")
public class CentreChildQueries(
  driver: SqlDriver,
  private val centreChildAdapter: CentreChild.Adapter,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * day_like is passed straight to SQL LIKE against regular_days, so the caller supplies any %
   * wildcards. A child qualifies either by a regular-day match at centre_id or by a renvaVia row
   * for date at that centre; DISTINCT collapses duplicate joined rows into one id.
   */
  public fun childrenAtCentreOnDay(
    date: String,
    centre_id: String,
    day_like: String,
  ): app.cash.sqldelight.Query<String> =
      ChildrenAtCentreOnDayQuery(date, centre_id, day_like) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Unlike childrenAtCentreOnDay, this uses only regular_days and ignores renvaVia entries for a
   * given date.
   */
  public fun idsAtCentreOnDay(centre_id: String, day_like: String):
      app.cash.sqldelight.Query<String> = IdsAtCentreOnDayQuery(centre_id, day_like) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Rows are ordered by centreChild rowid, so children come back in link-insertion order.
   */
  public fun <T : Any> childrenInCentre(centre_id: String, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media,
  ) -> T): app.cash.sqldelight.Query<T> = ChildrenInCentreQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Convenience overload that maps each row into a ChildrenInCentre value.
   */
  public fun childrenInCentre(centre_id: String): app.cash.sqldelight.Query<ChildrenInCentre> =
      childrenInCentre(centre_id) { id, display_name, profile_medium ->
    ChildrenInCentre(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Yields a count rather than a boolean: 0 when the pair is not linked. With the (centre_id,
   * child_id) upsert in insert, the count should be at most 1.
   */
  public fun childInCentre(centre_id: String, child_id: String): app.cash.sqldelight.Query<Long> =
      ChildInCentreQuery(centre_id, child_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Acts as an upsert: inserting an existing (centre_id, child_id) pair overwrites only its
   * regular_days. In SQLite, DO UPDATE keeps the existing rowid, so the child keeps its place in
   * rowid-ordered results.
   */
  public fun insert(centreChild: CentreChild) {
    driver.execute(726837707, """
        |INSERT INTO centreChild (centre_id, child_id, regular_days)
        |VALUES (?, ?, ?)
        |ON CONFLICT (centre_id, child_id) DO UPDATE SET
        |    centre_id=excluded.centre_id,
        |    child_id=excluded.child_id,
        |    regular_days=excluded.regular_days""".trimMargin(), 3) {
          bindString(0, centreChild.centre_id)
          bindString(1, centreChild.child_id)
          // regular_days is encoded through the adapter, so LIKE patterns in the day queries match
          // this encoded text.
          bindString(2, centreChildAdapter.regular_daysAdapter.encode(centreChild.regular_days))
        }
    notifyQueries(726837707) { emit ->
      emit("centreChild")
    }
  }

  /**
   * Removes every link for the centre in one statement. Deleting a centre with no links still
   * notifies listeners.
   */
  public fun deleteWithCentre(centre_id: String) {
    driver.execute(758677214, """
        |DELETE FROM centreChild
        |WHERE centre_id = ?""".trimMargin(), 1) {
          bindString(0, centre_id)
        }
    notifyQueries(758677214) { emit ->
      emit("centreChild")
    }
  }

  private inner class ChildrenAtCentreOnDayQuery<out T : Any>(
    public val date: String,
    public val centre_id: String,
    public val day_like: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // This listens on renvaVia as well as centreChild because both tables feed the result.
      // Writes to either table must re-run the query.
      driver.addListener("centreChild", "renvaVia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("centreChild", "renvaVia", listener = listener)
    }

    /**
     * The LEFT JOIN keeps centreChild rows that have no renvaVia match for the date. Those rows
     * then pass only through the regular_days branch of the WHERE.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(241801438, """
    |SELECT DISTINCT IFNULL(centreChild.child_id, renvaVia.child_id) AS id
    |FROM centreChild
    |LEFT JOIN renvaVia
    |  ON (
    |    centreChild.child_id = renvaVia.child_id AND
    |    centreChild.centre_id = renvaVia.centre_id AND
    |    renvaVia.date = ?
    |  )
    |WHERE
    |  (
    |    centreChild.centre_id = ? AND
    |    centreChild.regular_days LIKE ?
    |  )
    |  OR
    |  (
    |    renvaVia.child_id IS NOT NULL AND
    |    renvaVia.centre_id = ?
    |  )
    |ORDER BY centreChild.rowid""".trimMargin(), mapper, 4) {
      bindString(0, date)
      bindString(1, centre_id)
      bindString(2, day_like)
      // centre_id is bound twice because the SQL repeats the placeholder for the renvaVia
      // branch of the OR, so the bind count is four, not three.
      bindString(3, centre_id)
    }

    override fun toString(): String = "centreChild.sq:childrenAtCentreOnDay"
  }

  /**
   * Listens on centreChild alone because its SQL reads no other table.
   */
  private inner class IdsAtCentreOnDayQuery<out T : Any>(
    public val centre_id: String,
    public val day_like: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("centreChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("centreChild", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1566508375, """
    |SELECT DISTINCT child_id
    |FROM centreChild
    |WHERE
    |    centre_id = ? AND
    |    regular_days LIKE ?
    |ORDER BY centreChild.rowid""".trimMargin(), mapper, 2) {
      bindString(0, centre_id)
      bindString(1, day_like)
    }

    override fun toString(): String = "centreChild.sq:idsAtCentreOnDay"
  }

  /**
   * The INNER JOIN drops links whose child row is missing. Listening on child as well means edits
   * to names or media refresh results.
   */
  private inner class ChildrenInCentreQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("child", "centreChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "centreChild", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1503961873, """
    |SELECT child.id, child.display_name, child.profile_medium
    |FROM centreChild
    |INNER JOIN child
    |  ON child.id = centreChild.child_id
    |WHERE centreChild.centre_id = ?
    |ORDER BY centreChild.rowid""".trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "centreChild.sq:childrenInCentre"
  }

  private inner class ChildInCentreQuery<out T : Any>(
    public val centre_id: String,
    public val child_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("centreChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("centreChild", listener = listener)
    }

    /**
     * COUNT(*) always returns exactly one row, so getLong(0)!! in childInCentre never sees an
     * empty cursor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1763216054, """
    |SELECT COUNT(*)
    |FROM centreChild
    |WHERE centre_id = ? AND child_id = ?""".trimMargin(), mapper, 2) {
      bindString(0, centre_id)
      bindString(1, child_id)
    }

    override fun toString(): String = "centreChild.sq:childInCentre"
  }
}
