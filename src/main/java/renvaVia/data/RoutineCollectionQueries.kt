/*
 * Reads and writes rows of the routineCollection table through a SqlDriver, converting the
 * behavior and child_customisation columns between strings and entity types with the supplied
 * adapter. The all and row queries each come in a generic form taking a mapper and a form building
 * a row object; both re-run when their listener on routineCollection fires. Every write (upsert,
 * prepareForFirstPage, trim) notifies that table, so open queries refresh. After
 * prepareForFirstPage for a centre, then upserts, then trim, only that centre's rows upserted
 * since the reset remain; trim also deletes NULL-index rows of other centres.
 */
package renvaVia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renvaVia.data.routineCollection.All
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation

class RoutineCollectionQueries(
  driver: SqlDriver,
  private val routineCollectionAdapter: RoutineCollection.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps each cursor row by column position 0 to 8 in SELECT order; columns asserted with !! throw
   * if NULL. insertion_index is read as non-null because AllQuery excludes rows whose index is
   * NULL.
   */
  fun <T : Any> all(centre_id: String, mapper: (
    id: String,
    centre_id: String,
    title: String,
    behavior: RoutinesCollectionBehavior,
    empty_collection_message: String?,
    visible: Boolean,
    centre_tab_grouped_by_active_classroom: Boolean?,
    child_customisation: RoutinesCollectionChildCustomisation?,
    insertion_index: Long
  ) -> T): Query<T> = AllQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      routineCollectionAdapter.behaviorAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4),
      cursor.getBoolean(5)!!,
      cursor.getBoolean(6),
      cursor.getString(7)?.let { routineCollectionAdapter.child_customisationAdapter.decode(it) },
      cursor.getLong(8)!!
    )
  }

  /**
   * Packs the nine columns into All in the same order.
   */
  fun all(centre_id: String): Query<All> = all(centre_id) { id, centre_id_, title, behavior,
      empty_collection_message, visible, centre_tab_grouped_by_active_classroom, child_customisation,
      insertion_index ->
    All(
      id,
      centre_id_,
      title,
      behavior,
      empty_collection_message,
      visible,
      centre_tab_grouped_by_active_classroom,
      child_customisation,
      insertion_index
    )
  }

  /**
   * Same mapping as all, except insertion_index stays nullable, since this query also returns rows
   * cleared by prepareForFirstPage.
   */
  fun <T : Any> row(centre_id: String, mapper: (
    id: String,
    centre_id: String,
    title: String,
    behavior: RoutinesCollectionBehavior,
    empty_collection_message: String?,
    visible: Boolean,
    centre_tab_grouped_by_active_classroom: Boolean?,
    child_customisation: RoutinesCollectionChildCustomisation?,
    insertion_index: Long?
  ) -> T): Query<T> = RowQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      routineCollectionAdapter.behaviorAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4),
      cursor.getBoolean(5)!!,
      cursor.getBoolean(6),
      cursor.getString(7)?.let { routineCollectionAdapter.child_customisationAdapter.decode(it)
          },
      cursor.getLong(8)
    )
  }

  /**
   * Packs the columns into RoutineCollection, the same type upsert accepts.
   */
  fun row(centre_id: String): Query<RoutineCollection> = row(centre_id) { id, centre_id_, title,
      behavior, empty_collection_message, visible, centre_tab_grouped_by_active_classroom,
      child_customisation, insertion_index ->
    RoutineCollection(
      id,
      centre_id_,
      title,
      behavior,
      empty_collection_message,
      visible,
      centre_tab_grouped_by_active_classroom,
      child_customisation,
      insertion_index
    )
  }

  /**
   * Inserts the row, or, when a row with the same id and centre_id exists, overwrites every column
   * with the new values; behavior and child_customisation are encoded with the adapter first, and
   * a null child_customisation is stored as NULL.
   */
  fun upsert(routineCollection: RoutineCollection) {
    driver.execute(2_042_434_631,
        """
    |INSERT INTO routineCollection (id, centre_id, title, behavior, empty_collection_message, visible, centre_tab_grouped_by_active_classroom, child_customisation, insertion_index)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id, centre_id) DO UPDATE SET
    |  id=excluded.id,
    |  centre_id=excluded.centre_id,
    |  title=excluded.title,
    |  behavior=excluded.behavior,
    |  empty_collection_message=excluded.empty_collection_message,
    |  visible=excluded.visible,
    |  child_customisation=excluded.child_customisation,
    |  insertion_index=excluded.insertion_index,
    |  centre_tab_grouped_by_active_classroom=excluded.centre_tab_grouped_by_active_classroom
    """.trimMargin(), 9) {
      bindString(0, routineCollection.id)
      bindString(1, routineCollection.centre_id)
      bindString(2, routineCollection.title)
      bindString(3, routineCollectionAdapter.behaviorAdapter.encode(routineCollection.behavior))
      bindString(4, routineCollection.empty_collection_message)
      bindBoolean(5, routineCollection.visible)
      bindBoolean(6, routineCollection.centre_tab_grouped_by_active_classroom)
      bindString(7, routineCollection.child_customisation?.let { routineCollectionAdapter.child_customisationAdapter.encode(it) })
      bindLong(8, routineCollection.insertion_index)
    }
    // Wakes listeners registered by AllQuery and RowQuery so their results are read again.
    notifyQueries(2_042_434_631) { emit ->
      emit("routineCollection")
    }
  }

  /**
   * Clears insertion_index on every row of the centre; those rows drop out of all at once but stay
   * visible to row until trim deletes them or upsert gives them an index again.
   */
  fun prepareForFirstPage(centre_id: String) {
    driver.execute(379_818_277, """UPDATE routineCollection
    |SET insertion_index = NULL
    |WHERE centre_id = ?""".trimMargin(), 1) {
      bindString(0, centre_id)
    }
    notifyQueries(379_818_277) { emit ->
      emit("routineCollection")
    }
  }

  /**
   * Deletes every NULL-index row regardless of centre; for example, after prepareForFirstPage("A")
   * and upserts of two of A's three rows, the third row is removed.
   */
  fun trim() {
    driver.execute(-1_361_029_830, """
    |DELETE FROM routineCollection
    |WHERE insertion_index IS NULL
    """.trimMargin(), 0)
    notifyQueries(-1_361_029_830) { emit ->
      emit("routineCollection")
    }
  }

  /**
   * Selects one centre's indexed rows ordered by insertion_index ascending, turning each cursor
   * row into T with the given mapper.
   */
  private inner class AllQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to changes notified under routineCollection, which each write in this class
     * emits.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("routineCollection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("routineCollection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_567_943_287, """
    |SELECT routineCollection."id", routineCollection."centre_id", routineCollection."title", routineCollection."behavior", routineCollection."empty_collection_message", routineCollection."visible", routineCollection."centre_tab_grouped_by_active_classroom", routineCollection."child_customisation", routineCollection."insertion_index"
    |FROM routineCollection
    |WHERE insertion_index IS NOT NULL AND centre_id = ?
    |ORDER BY routineCollection.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "routineCollection.sq:all"
  }

  /**
   * Selects every row of the centre, indexed or not, with no ORDER BY, so row order is whatever
   * the database returns.
   */
  private inner class RowQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("routineCollection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("routineCollection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_567_926_846, """
    |SELECT routineCollection."id", routineCollection."centre_id", routineCollection."title", routineCollection."behavior", routineCollection."empty_collection_message", routineCollection."visible", routineCollection."centre_tab_grouped_by_active_classroom", routineCollection."child_customisation", routineCollection."insertion_index"
    |FROM routineCollection
    |WHERE centre_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "routineCollection.sq:row"
  }
}
