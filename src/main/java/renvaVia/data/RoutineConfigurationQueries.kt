/*
 * Reads and writes one centre's routine configuration rows through a SQLDelight driver. upsert
 * inserts a row or updates it in place, keyed on the (type, centre_id) pair. prepareForIndex
 * clears insertion_index on a centre's rows, and trim deletes that centre's rows whose index is
 * still null. Calling prepareForIndex, then upsert for each current configuration, then trim
 * leaves only the upserted rows. all returns only rows that have an index. Each write notifies
 * listeners on the routineConfiguration table, so live all queries re-run.
 */
package renvaVia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renvaVia.data.routineConfiguration.All
import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.model.entity.Media

public class RoutineConfigurationQueries(
  driver: SqlDriver,
  private val routineConfigurationAdapter: RoutineConfiguration.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position 0 to 7, matching the SELECT order. Nullable media columns are
   * decoded only when present, and events is always decoded. The `!!` on insertion_index holds
   * because the query filters out null indexes.
   */
  public fun <T : Any> all(centre_id: String, mapper: (
    type: String,
    label: String,
    detail_colour: String?,
    detail_medium: Media?,
    stroke_medium: Media?,
    events: List<RenvaViaConfiguration>,
    insertion_index: Long,
    centre_id: String,
  ) -> T): Query<T> = AllQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)?.let { routineConfigurationAdapter.detail_mediumAdapter.decode(it) },
      cursor.getString(4)?.let { routineConfigurationAdapter.stroke_mediumAdapter.decode(it) },
      routineConfigurationAdapter.eventsAdapter.decode(cursor.getString(5)!!),
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  /**
   * The lambda parameter is named centre_id_ so that it does not shadow the method's centre_id
   * argument.
   */
  public fun all(centre_id: String): Query<All> = all(centre_id) { type, label, detail_colour, detail_medium, stroke_medium, events, insertion_index, centre_id_ ->
    All(
      type,
      label,
      detail_colour,
      detail_medium,
      stroke_medium,
      events,
      insertion_index,
      centre_id_
    )
  }

  public fun upsert(routineConfiguration: RoutineConfiguration) {
    // The numeric identifier lets the driver cache this statement, and the same number is passed
    // to notifyQueries. The trailing 8 is the number of bound parameters.
    driver.execute(-1455141497, """
        |INSERT INTO routineConfiguration (type, label, detail_colour, detail_medium, stroke_medium, events, insertion_index, centre_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (type, centre_id) DO UPDATE SET
        |  label=excluded.label,
        |  detail_colour=excluded.detail_colour,
        |  detail_medium=excluded.detail_medium,
        |  stroke_medium=excluded.stroke_medium,
        |  events=excluded.events,
        |  insertion_index=excluded.insertion_index
        """.trimMargin(), 8) {
      // Bind indices are zero-based and follow the placeholder order in the column list.
      bindString(0, routineConfiguration.type)
      bindString(1, routineConfiguration.label)
      bindString(2, routineConfiguration.detail_colour)
      // A null medium is bound as SQL NULL without calling the adapter.
      bindString(3, routineConfiguration.detail_medium?.let {
          routineConfigurationAdapter.detail_mediumAdapter.encode(it)
        })
      bindString(4, routineConfiguration.stroke_medium?.let {
          routineConfigurationAdapter.stroke_mediumAdapter.encode(it)
        })
      bindString(5, routineConfigurationAdapter.eventsAdapter.encode(routineConfiguration.events))
      // Giving a row a non-null index here makes it visible to all again after prepareForIndex.
      bindLong(6, routineConfiguration.insertion_index)
      bindString(7, routineConfiguration.centre_id)
    }
    // AllQuery registers on the same table name, so this notification makes its listeners
    // re-execute.
    notifyQueries(-1455141497) { emit ->
      emit("routineConfiguration")
    }
  }

  public fun trim(centre_id: String) {
    // Only null-index rows of the given centre are removed, and other centres' rows are untouched.
    driver.execute(1835327098, """
        |DELETE FROM routineConfiguration
        |WHERE
        |    insertion_index IS NULL
        |    AND centre_id = ?
        """.trimMargin(), 1) {
      bindString(0, centre_id)
    }
    notifyQueries(1835327098) { emit ->
      emit("routineConfiguration")
    }
  }

  public fun prepareForIndex(centre_id: String) {
    // Afterwards, all returns nothing for this centre until its rows are upserted again.
    driver.execute(-1974801832, """
        |UPDATE routineConfiguration
        |SET insertion_index = NULL
        |WHERE
        |    insertion_index IS NOT NULL
        |    AND centre_id = ?
        """.trimMargin(), 1) {
      bindString(0, centre_id)
    }
    notifyQueries(-1974801832) { emit ->
      emit("routineConfiguration")
    }
  }

  /**
   * Listeners attach to the whole table, so a write for any centre notifies queries for every
   * centre.
   */
  private inner class AllQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("routineConfiguration", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("routineConfiguration", listener = listener)
    }

    /**
     * Rows come back in ascending insertion_index order, so indexes stored as 2, 0, 1 are returned
     * as 0, 1, 2.
     */
    override fun <R> execute(mapper: (app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>): QueryResult<R>
        = driver.executeQuery(-1464834999, """
    |SELECT routineConfiguration."type", routineConfiguration."label", routineConfiguration."detail_colour", routineConfiguration."detail_medium", routineConfiguration."stroke_medium", routineConfiguration."events", routineConfiguration."insertion_index", routineConfiguration."centre_id"
    |FROM routineConfiguration
    |WHERE insertion_index IS NOT NULL AND centre_id = ?
    |ORDER BY routineConfiguration.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "routineConfiguration.sq:all"
  }
}
