/*
 * Gives typed read and write access to the garvaRioSave table, and to its join with
 * routineConfiguration, on top of a SQLDelight SqlDriver. Reads return Query objects whose mapper
 * lambdas turn cursor columns into values. The status, request body and saved routine list are
 * decoded from stored text through the garvaRioSave adapter, and the joined media and event
 * columns through the routineConfiguration adapter. Writes run one statement through the driver
 * and then call notifyQueries for garvaRioSave, so live queries listening on that table
 * re-execute. Parameterised reads are private inner query classes that register listeners on
 * garvaRioSave and bind their arguments when they execute.
 */
package garvaRio.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renvaVia.data.RoutineConfiguration
import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.entity.RenvaViaSaveStatus
import renlabex.data.api.model.entity.Media

/**
 * The two adapters must encode and decode symmetrically, because values written by insert,
 * insertWithId and updateStatus are read back by the row mappers through the same adapter fields.
 */
public class GarvaRioSaveQueries(
  driver: SqlDriver,
  private val garvaRioSaveAdapter: GarvaRioSave.Adapter,
  private val routineConfigurationAdapter: RoutineConfiguration.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads one row by primary key and passes columns 0 to 9 to the mapper in SELECT order. Columns
   * read with !! are treated as non-null, so a stored NULL there throws. saved_routines is decoded
   * only when its text is non-null, and notification_sent stays nullable.
   */
  public fun <T : Any> row(id: Long, mapper: (
    id: Long,
    centre_id: String,
    routine_id: String?,
    event_id: String?,
    routine_type: String,
    event_type: String,
    status: RenvaViaSaveStatus,
    request_body: RoutineCreateRequestBody,
    saved_routines: List<Routine>?,
    notification_sent: Boolean?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      garvaRioSaveAdapter.statusAdapter.decode(cursor.getString(6)!!),
      garvaRioSaveAdapter.request_bodyAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { garvaRioSaveAdapter.saved_routinesAdapter.decode(it) },
      cursor.getBoolean(9)
    )
  }

  /**
   * Passes the GarvaRioSave constructor as the mapper; its parameters must follow the same
   * ten-column order and types for this to compile.
   */
  public fun row(id: Long): Query<GarvaRioSave> = row(id, ::GarvaRioSave)

  /**
   * Uses the same column mapping as row but matches on event_id, so several rows can come back. A
   * null argument finds rows whose event_id is NULL.
   */
  public fun <T : Any> rowWithEventId(event_id: String?, mapper: (
    id: Long,
    centre_id: String,
    routine_id: String?,
    event_id: String?,
    routine_type: String,
    event_type: String,
    status: RenvaViaSaveStatus,
    request_body: RoutineCreateRequestBody,
    saved_routines: List<Routine>?,
    notification_sent: Boolean?,
  ) -> T): Query<T> = RowWithEventIdQuery(event_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      garvaRioSaveAdapter.statusAdapter.decode(cursor.getString(6)!!),
      garvaRioSaveAdapter.request_bodyAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { garvaRioSaveAdapter.saved_routinesAdapter.decode(it) },
      cursor.getBoolean(9)
    )
  }

  public fun rowWithEventId(event_id: String?): Query<GarvaRioSave> =
      rowWithEventId(event_id, ::GarvaRioSave)

  /**
   * Lists id and routine_id for every row without a filter. The leading number is the statement
   * identifier that the driver uses to cache the prepared statement.
   */
  public fun <T : Any> index(mapper: (id: Long, routine_id: String?) -> T): Query<T> =
      Query(720593279, arrayOf("garvaRioSave"), driver, "garvaRioSave.sq",
      "index", """
  |SELECT id, routine_id
  |FROM garvaRioSave
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  public fun index(): Query<Index> = index { id, routine_id ->
    Index(
      id,
      routine_id
    )
  }

  /**
   * Matches only rows whose stored status text is exactly 'error', so the result depends on the
   * status adapter writing that literal for the error state.
   */
  public fun <T : Any> indexErrord(mapper: (id: Long, routine_id: String?) -> T): Query<T> =
      Query(-543661637, arrayOf("garvaRioSave"), driver, "garvaRioSave.sq",
      "indexErrord", """
  |SELECT id, routine_id
  |FROM garvaRioSave
  |WHERE status = 'error'
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  public fun indexErrord(): Query<IndexErrord> = indexErrord { id, routine_id ->
    IndexErrord(
      id,
      routine_id
    )
  }

  /**
   * Reads and decodes the single status column for one id. An empty result means no row has that
   * id.
   */
  public fun status(id: Long): Query<RenvaViaSaveStatus> = StatusQuery(id) { cursor ->
    garvaRioSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The SQL requires routine_id IS NOT NULL, which is why column 1 can be asserted non-null here.
   */
  public fun <T : Any> descriptorWhenEvent(event_id: String?, mapper: (id: Long,
      routine_id: String) -> T): Query<T> = DescriptorWhenEventQuery(event_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun descriptorWhenEvent(event_id: String?): Query<DescriptorWhenEvent> =
      descriptorWhenEvent(event_id) { id, routine_id ->
    DescriptorWhenEvent(
      id,
      routine_id
    )
  }

  /**
   * Joins each save row to every routineConfiguration row whose type equals its routine_type.
   * Saves with no matching configuration are dropped, and a save matching two configurations
   * appears twice. No status filter is applied. The query listens on both tables, so a write to
   * either re-runs it. centre_id_ carries the configuration's own centre_id from column 17.
   */
  public fun <T : Any> pendingRenvaViaRequestInfo(mapper: (
    id: Long,
    centre_id: String,
    routine_id: String?,
    event_id: String?,
    routine_type: String,
    event_type: String,
    status: RenvaViaSaveStatus,
    request_body: RoutineCreateRequestBody,
    saved_routines: List<Routine>?,
    notification_sent: Boolean?,
    type: String,
    label: String,
    detail_colour: String?,
    detail_medium: Media?,
    stroke_medium: Media?,
    events: List<RenvaViaConfiguration>,
    insertion_index: Long?,
    centre_id_: String,
  ) -> T): Query<T> = Query(2106090019, arrayOf("garvaRioSave", "routineConfiguration"),
      driver, "garvaRioSave.sq", "pendingRenvaViaRequestInfo", """
  |SELECT garvaRioSave."id", garvaRioSave."centre_id", garvaRioSave."routine_id", garvaRioSave."event_id", garvaRioSave."routine_type", garvaRioSave."event_type", garvaRioSave."status", garvaRioSave."request_body", garvaRioSave."saved_routines", garvaRioSave."notification_sent", routineConfiguration."type", routineConfiguration."label", routineConfiguration."detail_colour", routineConfiguration."detail_medium", routineConfiguration."stroke_medium", routineConfiguration."events", routineConfiguration."insertion_index", routineConfiguration."centre_id"
  |FROM garvaRioSave
  |INNER JOIN routineConfiguration
  |  ON garvaRioSave.routine_type = routineConfiguration.type
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      garvaRioSaveAdapter.statusAdapter.decode(cursor.getString(6)!!),
      garvaRioSaveAdapter.request_bodyAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { garvaRioSaveAdapter.saved_routinesAdapter.decode(it) },
      cursor.getBoolean(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { routineConfigurationAdapter.detail_mediumAdapter.decode(it) },
      cursor.getString(14)?.let { routineConfigurationAdapter.stroke_mediumAdapter.decode(it) },
      routineConfigurationAdapter.eventsAdapter.decode(cursor.getString(15)!!),
      cursor.getLong(16),
      cursor.getString(17)!!
    )
  }

  public fun pendingRenvaViaRequestInfo(): Query<PendingRenvaViaRequestInfo> =
      pendingRenvaViaRequestInfo(::PendingRenvaViaRequestInfo)

  /**
   * saved_routines is not in the column list, so a new row gets the table default for it. The id
   * is assigned by the database and is not returned to the caller.
   */
  public fun insert(
    centre_id: String,
    routine_id: String?,
    event_id: String?,
    routine_type: String,
    event_type: String,
    status: RenvaViaSaveStatus,
    request_body: RoutineCreateRequestBody,
    notification_sent: Boolean?,
  ) {
    driver.execute(864001964, """
        |INSERT INTO garvaRioSave(centre_id, routine_id, event_id, routine_type, event_type, status, request_body, notification_sent)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
      bindString(0, centre_id)
      bindString(1, routine_id)
      bindString(2, event_id)
      bindString(3, routine_type)
      bindString(4, event_type)
      bindString(5, garvaRioSaveAdapter.statusAdapter.encode(status))
      bindString(6, garvaRioSaveAdapter.request_bodyAdapter.encode(request_body))
      bindBoolean(7, notification_sent)
    }
    // Only listeners on garvaRioSave are told of the change; queries joined to
    // routineConfiguration also listen on this table, so they refresh too.
    notifyQueries(864001964) { emit ->
      emit("garvaRioSave")
    }
  }

  /**
   * Upserts a row keyed on id: a new id inserts a row, and an existing id has every column
   * overwritten. That includes saved_routines, which becomes NULL when the object's list is null.
   */
  public fun insertWithId(garvaRioSave: GarvaRioSave) {
    driver.execute(2083502925, """
        |INSERT INTO garvaRioSave (id, centre_id, routine_id, event_id, routine_type, event_type, status, request_body, saved_routines, notification_sent)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  centre_id=excluded.centre_id,
        |  routine_id=excluded.routine_id,
        |  event_id=excluded.event_id,
        |  routine_type=excluded.routine_type,
        |  event_type=excluded.event_type,
        |  status=excluded.status,
        |  request_body=excluded.request_body,
        |  notification_sent=excluded.notification_sent,
        |  saved_routines=excluded.saved_routines
        """.trimMargin(), 10) {
      bindLong(0, garvaRioSave.id)
      bindString(1, garvaRioSave.centre_id)
      bindString(2, garvaRioSave.routine_id)
      bindString(3, garvaRioSave.event_id)
      bindString(4, garvaRioSave.routine_type)
      bindString(5, garvaRioSave.event_type)
      bindString(6, garvaRioSaveAdapter.statusAdapter.encode(garvaRioSave.status))
      bindString(7, garvaRioSaveAdapter.request_bodyAdapter.encode(garvaRioSave.request_body))
      // The list is encoded only when present, and a null list is bound as SQL NULL.
      bindString(8, garvaRioSave.saved_routines?.let { garvaRioSaveAdapter.saved_routinesAdapter.encode(it) })
      bindBoolean(9, garvaRioSave.notification_sent)
    }
    notifyQueries(2083502925) { emit ->
      emit("garvaRioSave")
    }
  }

  /**
   * Moves a row to the save status unless it is already cancelled, so this call cannot undo a
   * cancel. An unknown id or a cancelled row changes nothing, but listeners are still notified.
   */
  public fun setRoutineToSave(id: Long) {
    driver.execute(552002669, """
        |UPDATE garvaRioSave
        |SET status = 'save'
        |WHERE
        |  id = ? AND
        |  status != 'cancel'
        """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(552002669) { emit ->
      emit("garvaRioSave")
    }
  }

  public fun delete(id: Long) {
    driver.execute(712336030, """
        |DELETE FROM garvaRioSave
        |WHERE id = ?
        """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(712336030) { emit ->
      emit("garvaRioSave")
    }
  }

  /**
   * Unlike setRoutineToSave, this writes the given status over any current one, including over a
   * cancelled row.
   */
  public fun updateStatus(status: RenvaViaSaveStatus, id: Long) {
    driver.execute(284267726, """
        |UPDATE garvaRioSave
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
      bindString(0, garvaRioSaveAdapter.statusAdapter.encode(status))
      bindLong(1, id)
    }
    notifyQueries(284267726) { emit ->
      emit("garvaRioSave")
    }
  }

  /**
   * Deletes every row that matches either list. Placeholders are numbered across both lists: with
   * two ids and three event ids, the ids bind to 0 and 1, the event ids to 2, 3 and 4, and five
   * arguments are declared.
   */
  public fun deleteIn(editorEventIds: Collection<Long>, eventIds: Collection<String?>) {
    val editorEventIdsIndexes = createArguments(count = editorEventIds.size)
    val eventIdsIndexes = createArguments(count = eventIds.size)
    // The identifier is null because the SQL text changes with the list sizes, so the driver does
    // not cache this statement.
    driver.execute(null, """
    |DELETE FROM garvaRioSave
    |WHERE
    |  id IN $editorEventIdsIndexes
    |  OR
    |  event_id IN $eventIdsIndexes
    """.trimMargin(), editorEventIds.size + eventIds.size) {
      editorEventIds.forEachIndexed { index, editorEventIds_ ->
              bindLong(index, editorEventIds_)
          }
      // Offsetting by editorEventIds.size keeps the event ids from overwriting the id bindings.
      eventIds.forEachIndexed { index, eventIds_ ->
              bindString(index + editorEventIds.size, eventIds_)
          }
    }
    notifyQueries(1655127139) { emit ->
      emit("garvaRioSave")
    }
  }

  /**
   * Re-runs whenever garvaRioSave is notified, whatever row changed.
   */
  private inner class RowQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are registered per table name, so addListener and removeListener must use the same
     * name.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("garvaRioSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("garvaRioSave", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(152713671, """
    |SELECT garvaRioSave."id", garvaRioSave."centre_id", garvaRioSave."routine_id", garvaRioSave."event_id", garvaRioSave."routine_type", garvaRioSave."event_type", garvaRioSave."status", garvaRioSave."request_body", garvaRioSave."saved_routines", garvaRioSave."notification_sent"
    |FROM garvaRioSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * The label follows the file and query form that the other queries pass to Query.
     */
    override fun toString(): String = "garvaRioSave.sq:row"
  }

  /**
   * Keeps event_id so that each execute can rebuild the SQL operator for that value.
   */
  private inner class RowWithEventIdQuery<out T : Any>(
    public val event_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("garvaRioSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("garvaRioSave", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // In SQL, a comparison with = NULL never matches, so a null event_id switches the operator
      // to IS. For "abc" the clause reads event_id = ?, and for null it reads event_id IS ?.
      val eventId = if (event_id == null) "IS" else "="
      // The identifier is null because the SQL text has two forms, one per operator.
      return driver.executeQuery(null, """
    |SELECT garvaRioSave."id", garvaRioSave."centre_id", garvaRioSave."routine_id", garvaRioSave."event_id", garvaRioSave."routine_type", garvaRioSave."event_type", garvaRioSave."status", garvaRioSave."request_body", garvaRioSave."saved_routines", garvaRioSave."notification_sent"
    |FROM garvaRioSave
    |WHERE event_id $eventId ?
    """.trimMargin(), mapper, 1) {
        bindString(0, event_id)
      }
    }

    override fun toString(): String = "garvaRioSave.sq:rowWithEventId"
  }

  private inner class StatusQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("garvaRioSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("garvaRioSave", listener = listener)
    }

    /**
     * The lookup listens on the whole table, so any write re-runs it, even a write to a different
     * id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1155312869, """
    |SELECT status
    |FROM garvaRioSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "garvaRioSave.sq:status"
  }

  private inner class DescriptorWhenEventQuery<out T : Any>(
    public val event_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("garvaRioSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("garvaRioSave", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Applies the same null-to-IS switch as RowWithEventIdQuery, so a null argument matches rows
      // whose event_id is NULL.
      val eventId = if (event_id == null) "IS" else "="
      return driver.executeQuery(null, """
    |SELECT id, routine_id
    |FROM garvaRioSave
    |WHERE event_id $eventId ? AND routine_id IS NOT NULL
    """.trimMargin(), mapper, 1) {
        bindString(0, event_id)
      }
    }

    override fun toString(): String = "garvaRioSave.sq:descriptorWhenEvent"
  }
}
