/*
 * Reads, writes and clears rows of the routineCollectionMapping table keyed by centre_id, turning
 * the matching and operations columns into typed values through the two adapters in
 * routineCollectionMappingAdapter on every read and write. Reads return lazy Query objects backed
 * by AllQuery or RowQuery, which bind centre_id only when executed and register listeners on the
 * routineCollectionMapping table name. insert and prepareForFirstPage each emit that same table
 * name after their statement, so any listening query is told to re-run. Calling
 * prepareForFirstPage before inserting removes every earlier row for that centre_id, so a later
 * all() sees only the new rows.
 */
package renvaVia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import renvaVia.data.routineCollectionMapping.All

import renlabex.data.api.entity.RoutinesCollectionMatching
import renlabex.data.api.entity.RoutinesCollectionOperation

public class RoutineCollectionMappingQueries(
  driver: SqlDriver,
  private val routineCollectionMappingAdapter: RoutineCollectionMapping.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps each cursor row in column order centre_id, matching, operations, insertion_index;
   * insertion_index is read with !! because AllQuery's WHERE clause excludes null values, while a
   * null matching or operations column would throw on its !! before decoding.
   */
  public fun <T : Any> all(centre_id: String, mapper: (
    centre_id: String,
    matching: RoutinesCollectionMatching,
    operations: List<RoutinesCollectionOperation>,
    insertion_index: Long,
  ) -> T): Query<T> = AllQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      routineCollectionMappingAdapter.matchingAdapter.decode(cursor.getString(1)!!),
      routineCollectionMappingAdapter.operationsAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!!
    )
  }

  public fun all(centre_id: String): Query<All> = all(centre_id) { centre_id_, matching,
      operations, insertion_index ->
    All(
      centre_id_,
      matching,
      operations,
      insertion_index
    )
  }

  /**
   * Unlike all, insertion_index stays nullable here because RowQuery has no IS NOT NULL filter, so
   * rows stored with a null index are returned too.
   */
  public fun <T : Any> row(centre_id: String, mapper: (
    centre_id: String,
    matching: RoutinesCollectionMatching,
    operations: List<RoutinesCollectionOperation>,
    insertion_index: Long?,
  ) -> T): Query<T> = RowQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      routineCollectionMappingAdapter.matchingAdapter.decode(cursor.getString(1)!!),
      routineCollectionMappingAdapter.operationsAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)
    )
  }

  public fun row(centre_id: String): Query<RoutineCollectionMapping> = row(centre_id) { centre_id_,
      matching, operations, insertion_index ->
    RoutineCollectionMapping(
      centre_id_,
      matching,
      operations,
      insertion_index
    )
  }

  /**
   * The adapters encode matching and operations to strings before binding; a null insertion_index
   * is stored as NULL, which keeps the row out of all() but visible to row().
   */
  public fun insert(routineCollectionMapping: RoutineCollectionMapping) {
    driver.execute(-2146888725, """
    |INSERT INTO routineCollectionMapping (centre_id, matching, operations, insertion_index)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          bindString(0, routineCollectionMapping.centre_id)
          bindString(1,
              routineCollectionMappingAdapter.matchingAdapter.encode(routineCollectionMapping.matching))
          bindString(2,
              routineCollectionMappingAdapter.operationsAdapter.encode(routineCollectionMapping.operations))
          bindLong(3, routineCollectionMapping.insertion_index)
        }
    // Emitting the table name notifies every AllQuery and RowQuery listener whatever its
    // centre_id, since listeners are registered by table name only.
    notifyQueries(-2146888725) { emit ->
      emit("routineCollectionMapping")
    }
  }

  /**
   * Deletes every row for centre_id, including those with a null insertion_index; when no row
   * matches it deletes nothing but still notifies listeners.
   */
  public fun prepareForFirstPage(centre_id: String) {
    driver.execute(-1388087989, """
    |DELETE FROM routineCollectionMapping
    |WHERE centre_id = ?
    """.trimMargin(), 1) {
          bindString(0, centre_id)
        }
    notifyQueries(-1388087989) { emit ->
      emit("routineCollectionMapping")
    }
  }

  private inner class AllQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("routineCollectionMapping", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("routineCollectionMapping", listener = listener)
    }

    /**
     * Rows come back ordered by insertion_index ascending, so rows stored with indexes 2, 0, 1 are
     * returned as 0, 1, 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1881930321, """
    |SELECT routineCollectionMapping."centre_id", routineCollectionMapping."matching", routineCollectionMapping."operations", routineCollectionMapping."insertion_index"
    |FROM routineCollectionMapping
    |WHERE insertion_index IS NOT NULL AND centre_id = ?
    |ORDER BY routineCollectionMapping.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "routineCollectionMapping.sq:all"
  }

  private inner class RowQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("routineCollectionMapping", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("routineCollectionMapping", listener = listener)
    }

    /**
     * There is no ORDER BY here, so if several rows share a centre_id their order is whatever the
     * database yields, and every one of them is returned, not a single row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1881913880, """
    |SELECT routineCollectionMapping."centre_id", routineCollectionMapping."matching", routineCollectionMapping."operations", routineCollectionMapping."insertion_index"
    |FROM routineCollectionMapping
    |WHERE centre_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "routineCollectionMapping.sq:row"
  }
}
