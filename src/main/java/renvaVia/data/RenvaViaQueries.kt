/*
 * Reads and writes routine event rows in the renvaVia table through a SqlDriver, converting text
 * columns to Media, Date and RoutinePermissions values and back through the adapters in
 * renvaViaAdapter. Each read wraps its SQL in a private Query subclass. That subclass registers
 * listeners on the tables it reads. Each write runs one statement and then calls notifyQueries on
 * the tables it affects, so the listening queries re-run. Three of the reads come in pairs: a
 * generic one taking a mapper over all eighteen columns, and one that builds a RenvaVia from it.
 * Writes are an upsert keyed on id and three deletes that bind variable-length lists of ids.
 */
package renvaVia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.RoutinePermissions
import renlabex.data.api.model.entity.Media

/**
 * The adapter set must decode exactly what it encodes, since upsert writes every adapted column
 * through encode and every mapper reads it back through decode.
 */
public class RenvaViaQueries(
  driver: SqlDriver,
  private val renvaViaAdapter: RenvaVia.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns the child_id of each event row on that date and centre whose child is in child_id.
   * There is no DISTINCT, so a child with three events that day comes back three times. An empty
   * collection gives no rows, and a null child_id column throws on the !! read.
   */
  public fun childrenWithEventsOnDayAtCentre(
    child_id: Collection<String>,
    date: String,
    centre_id: String,
  ): Query<String> = ChildrenWithEventsOnDayAtCentreQuery(child_id, date, centre_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Column indexes 0 to 17 follow the SELECT list in EventsOnDayAtCentreQuery, so reordering
   * either one shifts every value. Columns 0 to 6 and 13 to 16 are read with !!, so a NULL there
   * throws NullPointerException. Columns 10 and 17 are decoded only when not null, and 13 to 16
   * always go through their adapters.
   */
  public fun <T : Any> eventsOnDayAtCentre(
    date: String,
    centre_id: String,
    mapper: (
      id: String,
      routine_id: String,
      centre_id: String,
      child_id: String,
      date: String,
      routine_type: String,
      event_type: String,
      title: String?,
      description: String?,
      detail_colour: String?,
      detail_medium: Media?,
      dynamic_event_data: String?,
      notes: String?,
      occurred_at: Date,
      created_at: Date,
      updated_at: Date,
      permissions: RoutinePermissions,
      notification_enabled_at: Date?
    ) -> T
  ): Query<T> = EventsOnDayAtCentreQuery(date, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { renvaViaAdapter.detail_mediumAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      renvaViaAdapter.occurred_atAdapter.decode(cursor.getString(13)!!),
      renvaViaAdapter.created_atAdapter.decode(cursor.getString(14)!!),
      renvaViaAdapter.updated_atAdapter.decode(cursor.getString(15)!!),
      renvaViaAdapter.permissionsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)?.let { renvaViaAdapter.notification_enabled_atAdapter.decode(it) }
    )
  }

  /**
   * Feeds the eighteen values straight into the RenvaVia constructor in the same order. The
   * trailing underscores on centre_id_ and date_ keep them apart from this function's own
   * parameters.
   */
  public fun eventsOnDayAtCentre(date: String, centre_id: String): Query<RenvaVia> =
      eventsOnDayAtCentre(date, centre_id) { id, routine_id, centre_id_, child_id, date_,
        routine_type, event_type, title, description, detail_colour, detail_medium,
        dynamic_event_data, notes, occurred_at, created_at, updated_at, permissions,
        notification_enabled_at ->
    RenvaVia(
      id,
      routine_id,
      centre_id_,
      child_id,
      date_,
      routine_type,
      event_type,
      title,
      description,
      detail_colour,
      detail_medium,
      dynamic_event_data,
      notes,
      occurred_at,
      created_at,
      updated_at,
      permissions,
      notification_enabled_at
    )
  }

  /**
   * Looks up a single event by its id and yields no row when that id is absent. Column handling is
   * the same as in eventsOnDayAtCentre, so a change to one mapper must be made in all three.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    routine_id: String,
    centre_id: String,
    child_id: String,
    date: String,
    routine_type: String,
    event_type: String,
    title: String?,
    description: String?,
    detail_colour: String?,
    detail_medium: Media?,
    dynamic_event_data: String?,
    notes: String?,
    occurred_at: Date,
    created_at: Date,
    updated_at: Date,
    permissions: RoutinePermissions,
    notification_enabled_at: Date?
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { renvaViaAdapter.detail_mediumAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      renvaViaAdapter.occurred_atAdapter.decode(cursor.getString(13)!!),
      renvaViaAdapter.created_atAdapter.decode(cursor.getString(14)!!),
      renvaViaAdapter.updated_atAdapter.decode(cursor.getString(15)!!),
      renvaViaAdapter.permissionsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)?.let { renvaViaAdapter.notification_enabled_atAdapter.decode(it) }
    )
  }

  /**
   * Same constructor mapping as the other RenvaVia overloads. Here id_ is the lambda's name,
   * because id is already the function parameter.
   */
  public fun row(id: String): Query<RenvaVia> = row(id) { id_, routine_id, centre_id, child_id,
      date, routine_type, event_type, title, description, detail_colour, detail_medium,
      dynamic_event_data, notes, occurred_at, created_at, updated_at, permissions,
      notification_enabled_at ->
    RenvaVia(
      id_,
      routine_id,
      centre_id,
      child_id,
      date,
      routine_type,
      event_type,
      title,
      description,
      detail_colour,
      detail_medium,
      dynamic_event_data,
      notes,
      occurred_at,
      created_at,
      updated_at,
      permissions,
      notification_enabled_at
    )
  }

  /**
   * Rows are selected through renvaViaChild links for the child_id argument. The child_id passed
   * to the mapper is the event row's own column, so it can differ from the argument.
   */
  public fun <T : Any> eventsForChildAtCentre(
    child_id: String,
    centre_id: String,
    mapper: (
      id: String,
      routine_id: String,
      centre_id: String,
      child_id: String,
      date: String,
      routine_type: String,
      event_type: String,
      title: String?,
      description: String?,
      detail_colour: String?,
      detail_medium: Media?,
      dynamic_event_data: String?,
      notes: String?,
      occurred_at: Date,
      created_at: Date,
      updated_at: Date,
      permissions: RoutinePermissions,
      notification_enabled_at: Date?
    ) -> T
  ): Query<T> = EventsForChildAtCentreQuery(child_id, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { renvaViaAdapter.detail_mediumAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      renvaViaAdapter.occurred_atAdapter.decode(cursor.getString(13)!!),
      renvaViaAdapter.created_atAdapter.decode(cursor.getString(14)!!),
      renvaViaAdapter.updated_atAdapter.decode(cursor.getString(15)!!),
      renvaViaAdapter.permissionsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)?.let { renvaViaAdapter.notification_enabled_atAdapter.decode(it) }
    )
  }

  /**
   * Builds RenvaVia rows in column order. The underscored names avoid clashing with this
   * function's child_id and centre_id.
   */
  public fun eventsForChildAtCentre(child_id: String, centre_id: String): Query<RenvaVia> =
      eventsForChildAtCentre(child_id, centre_id) { id, routine_id, centre_id_, child_id_, date,
        routine_type, event_type, title, description, detail_colour, detail_medium,
        dynamic_event_data, notes, occurred_at, created_at, updated_at, permissions,
        notification_enabled_at ->
    RenvaVia(
      id,
      routine_id,
      centre_id_,
      child_id_,
      date,
      routine_type,
      event_type,
      title,
      description,
      detail_colour,
      detail_medium,
      dynamic_event_data,
      notes,
      occurred_at,
      created_at,
      updated_at,
      permissions,
      notification_enabled_at
    )
  }

  /**
   * Deletes every event at centre_id on date whose id is not in id, so only the listed ones
   * survive. Example: with id = [a, b], idIndexes is "(?, ?)" and four values are bound: centre_id
   * at 0, date at 1, a at 2, b at 3. An empty id collection gives "()", so every event for that
   * centre and date is deleted.
   */
  public fun trim(
    centre_id: String,
    date: String,
    id: Collection<String>,
  ) {
    val idIndexes = createArguments(count = id.size)
    // The identifier is null because the SQL text changes with the number of placeholders, so no
    // single cached statement fits every call.
    driver.execute(null, """
        |DELETE FROM renvaVia
        |WHERE
        |  centre_id = ? AND
        |  date = ? AND
        |  id NOT IN $idIndexes
        """.trimMargin(), id.size + 2) {
          // Binding must follow the placeholder order in the SQL: the two scalars first, then the
          // ids.
          var parameterIndex = 0
          bindString(parameterIndex++, centre_id)
          bindString(parameterIndex++, date)
          id.forEach { bindString(parameterIndex++, it) }
        }
    // Deletes notify both renvaVia and renvaViaChild listeners, so eventsForChildAtCentre,
    // which also watches renvaViaChild, re-runs as well.
    notifyQueries(-277681122) { emit ->
      emit("renvaVia")
      emit("renvaViaChild")
    }
  }

  /**
   * Deletes the events whose id is in ids. An empty collection gives "()" and matches nothing.
   */
  public fun deleteIn(ids: Collection<String>) {
    val idIndexes = createArguments(count = ids.size)
    driver.execute(null, """
        |DELETE FROM renvaVia
        |WHERE id IN $idIndexes
        """.trimMargin(), ids.size) {
          var parameterIndex = 0
          ids.forEach { bindString(parameterIndex++, it) }
        }
    // Emits the same two table names as trim, so the same listeners re-run.
    notifyQueries(-1125914068) { emit ->
      emit("renvaVia")
      emit("renvaViaChild")
    }
  }

  /**
   * Inserts the event or, when a row with the same id exists, overwrites every other column with
   * the new values. A nullable column becomes NULL when the new value is null, rather than keeping
   * the old value.
   */
  public fun upsert(renvaVia: RenvaVia) {
    // A fixed identifier is used here because the text never varies, unlike the list-based
    // deletes.
    driver.execute(-536509909, """
        |INSERT INTO renvaVia (id, routine_id, centre_id, child_id, date, routine_type, event_type, title, description, detail_colour, detail_medium, dynamic_event_data, notes, occurred_at, created_at, updated_at, permissions, notification_enabled_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  routine_id=excluded.routine_id,
        |  centre_id=excluded.centre_id,
        |  child_id=excluded.child_id,
        |  date=excluded.date,
        |  routine_type=excluded.routine_type,
        |  event_type=excluded.event_type,
        |  title=excluded.title,
        |  description=excluded.description,
        |  detail_colour=excluded.detail_colour,
        |  detail_medium=excluded.detail_medium,
        |  dynamic_event_data=excluded.dynamic_event_data,
        |  notes=excluded.notes,
        |  occurred_at=excluded.occurred_at,
        |  created_at=excluded.created_at,
        |  updated_at=excluded.updated_at,
        |  permissions=excluded.permissions,
        |  notification_enabled_at=excluded.notification_enabled_at
        """.trimMargin(), 18) {
          bindString(0, renvaVia.id)
          bindString(1, renvaVia.routine_id)
          bindString(2, renvaVia.centre_id)
          bindString(3, renvaVia.child_id)
          bindString(4, renvaVia.date)
          bindString(5, renvaVia.routine_type)
          bindString(6, renvaVia.event_type)
          bindString(7, renvaVia.title)
          bindString(8, renvaVia.description)
          bindString(9, renvaVia.detail_colour)
          // Nullable adapted fields are encoded only when present; otherwise bindString binds
          // NULL.
          bindString(10, renvaVia.detail_medium?.let { renvaViaAdapter.detail_mediumAdapter.encode(it) })
          bindString(11, renvaVia.dynamic_event_data)
          bindString(12, renvaVia.notes)
          // Dates and permissions are always encoded, matching the non-null decode calls the
          // mappers make on columns 13 to 16.
          bindString(13, renvaViaAdapter.occurred_atAdapter.encode(renvaVia.occurred_at))
          bindString(14, renvaViaAdapter.created_atAdapter.encode(renvaVia.created_at))
          bindString(15, renvaViaAdapter.updated_atAdapter.encode(renvaVia.updated_at))
          bindString(16, renvaViaAdapter.permissionsAdapter.encode(renvaVia.permissions))
          bindString(17, renvaVia.notification_enabled_at?.let { renvaViaAdapter.notification_enabled_atAdapter.encode(it) })
        }
    // Only renvaVia listeners are told. eventsForChildAtCentre still refreshes, because it
    // also watches renvaVia.
    notifyQueries(-536509909) { emit ->
      emit("renvaVia")
    }
  }

  /**
   * Like trim, but only events whose child_id is in child_ids are touched. Example: not_in_ids =
   * [e1] and child_ids = [c1, c2] bind five values in the order centre_id, date, e1, c1, c2. This
   * deletes every other event of c1 and c2 on that day at that centre. An empty child_ids deletes
   * nothing.
   */
  public fun deleteInComplex(
    centre_id: String,
    date: String,
    not_in_ids: Collection<String>,
    child_ids: Collection<String>,
  ) {
    val not_in_idsIndexes = createArguments(count = not_in_ids.size)
    val child_idsIndexes = createArguments(count = child_ids.size)
    // The count passed is the scalars plus both list sizes; it must match the placeholders that
    // the two createArguments strings put into the SQL.
    driver.execute(null, """
        |DELETE FROM renvaVia
        |WHERE
        |    centre_id = ? AND
        |    date = ? AND
        |    id NOT IN $not_in_idsIndexes AND
        |    child_id IN $child_idsIndexes
        """.trimMargin(), not_in_ids.size + 2 + child_ids.size) {
          var parameterIndex = 0
          bindString(parameterIndex++, centre_id)
          bindString(parameterIndex++, date)
          not_in_ids.forEach { bindString(parameterIndex++, it) }
          // child_ids are bound after not_in_ids because their placeholders come later in the
          // WHERE clause.
          child_ids.forEach { bindString(parameterIndex++, it) }
        }
    notifyQueries(-682325788) { emit ->
      emit("renvaVia")
      emit("renvaViaChild")
    }
  }

  /**
   * The placeholder list is rebuilt on each execute from the current size of child_id, which is
   * why the SQL goes to the driver with a null identifier.
   */
  private inner class ChildrenWithEventsOnDayAtCentreQuery<out T : Any>(
    public val child_id: Collection<String>,
    public val date: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, and a query re-runs only when a write emits one of the
     * names it registered. This one re-runs after upsert and after every delete.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("renvaVia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("renvaVia", listener = listener)
    }

    /**
     * Binding order matches the SQL: all child ids first, then date, then centre_id. The count
     * child_id.size + 2 must stay in step with that.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val childIdIndexes = createArguments(count = child_id.size)
      return driver.executeQuery(null, """
          |SELECT child_id AS id
          |FROM renvaVia
          |WHERE
          |  child_id IN $childIdIndexes AND
          |  date = ? AND
          |  centre_id = ?
          """.trimMargin(), mapper, child_id.size + 2) {
            var parameterIndex = 0
            child_id.forEach { bindString(parameterIndex++, it) }
            bindString(parameterIndex++, date)
            bindString(parameterIndex++, centre_id)
          }
    }

    override fun toString(): String = "renvaVia.sq:childrenWithEventsOnDayAtCentre"
  }

  /**
   * Listens to both tables, because the result depends on the join with renvaViaChild as well
   * as on the event rows.
   */
  private inner class EventsForChildAtCentreQuery<out T : Any>(
    public val child_id: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("renvaVia", "renvaViaChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("renvaVia", "renvaViaChild", listener = listener)
    }

    /**
     * The child filter sits in the join condition, so only events linked to that child through
     * renvaViaChild are returned. Links with a null insertion_index are dropped, and the rest
     * come back in insertion_index order rather than by time.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1383876374, """
    |SELECT renvaVia."id", renvaVia."routine_id", renvaVia."centre_id", renvaVia."child_id", renvaVia."date", renvaVia."routine_type", renvaVia."event_type", renvaVia."title", renvaVia."description", renvaVia."detail_colour", renvaVia."detail_medium", renvaVia."dynamic_event_data", renvaVia."notes", renvaVia."occurred_at", renvaVia."created_at", renvaVia."updated_at", renvaVia."permissions", renvaVia."notification_enabled_at"
    |FROM renvaVia
    |INNER JOIN renvaViaChild
    |  ON (
    |    renvaViaChild.routine_event_id = renvaVia.id AND
    |    renvaViaChild.child_id = ?
    |  )
    |WHERE
    |  renvaVia.centre_id = ? AND
    |  renvaViaChild.insertion_index IS NOT NULL
    |ORDER BY renvaViaChild.insertion_index
    """.trimMargin(), mapper, 2) {
          // child_id goes first because its placeholder sits in the join condition, ahead of the
          // centre_id placeholder in the WHERE clause.
          bindString(0, child_id)
          bindString(1, centre_id)
        }

    override fun toString(): String = "renvaVia.sq:eventsForChildAtCentre"
  }

  /**
   * Watches only renvaVia, which every write in this class emits.
   */
  private inner class EventsOnDayAtCentreQuery<out T : Any>(
    public val date: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("renvaVia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("renvaVia", listener = listener)
    }

    /**
     * Rows come back newest occurred_at first. The sort applies SQLite's DATETIME to the text the
     * occurred_at adapter stored, not to the raw string.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1569040330, """
    |SELECT renvaVia."id", renvaVia."routine_id", renvaVia."centre_id", renvaVia."child_id", renvaVia."date", renvaVia."routine_type", renvaVia."event_type", renvaVia."title", renvaVia."description", renvaVia."detail_colour", renvaVia."detail_medium", renvaVia."dynamic_event_data", renvaVia."notes", renvaVia."occurred_at", renvaVia."created_at", renvaVia."updated_at", renvaVia."permissions", renvaVia."notification_enabled_at"
    |FROM renvaVia
    |WHERE
    |  date = ? AND
    |  centre_id = ?
    |ORDER BY DATETIME(occurred_at) DESC
    """.trimMargin(), mapper, 2) {
          bindString(0, date)
          bindString(1, centre_id)
        }

    override fun toString(): String = "renvaVia.sq:eventsOnDayAtCentre"
  }

  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("renvaVia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("renvaVia", listener = listener)
    }

    /**
     * Matches on the primary key used by upsert's ON CONFLICT (id), so at most one row is
     * returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2087169442, """
    |SELECT renvaVia."id", renvaVia."routine_id", renvaVia."centre_id", renvaVia."child_id", renvaVia."date", renvaVia."routine_type", renvaVia."event_type", renvaVia."title", renvaVia."description", renvaVia."detail_colour", renvaVia."detail_medium", renvaVia."dynamic_event_data", renvaVia."notes", renvaVia."occurred_at", renvaVia."created_at", renvaVia."updated_at", renvaVia."permissions", renvaVia."notification_enabled_at"
    |FROM renvaVia
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "renvaVia.sq:row"
  }
}
