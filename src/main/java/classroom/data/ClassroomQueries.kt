/*
 * Reads and writes classroom rows in a SQLite database through SQLDelight. Each read builds a
 * private Query subclass that runs its SQL on demand and registers a listener on the tables it
 * reads, so it can re-run when a write on this class reports changes to those tables through
 * notifyQueries. Most reads come in pairs: a generic form that passes decoded columns to a
 * caller's mapper, and a form that builds the default row type. The writes support replacing a
 * centre's room list by calling prepareForInsertOnCentre, then insert for each current room, then
 * trim; rooms left without an index and with no links are then deleted.
 */
package classroom.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import child.data.Child
import java.util.Date
import renlabex.data.api.model.entity.Media

/**
 * classroomAdapter decodes and encodes the classroom profile_medium column, and childAdapter
 * decodes the child columns read by allChildren; the driver goes to TransacterImpl, which supplies
 * notifyQueries.
 */
class ClassroomQueries(
  driver: SqlDriver,
  private val classroomAdapter: Classroom.Adapter,
  private val childAdapter: Child.Adapter
) : TransacterImpl(driver) {
  /**
   * insertion_index is read without a non-null assertion because this query does not filter out
   * the NULL indices that prepareForInsertOnCentre leaves; every other column is asserted
   * non-null, so a NULL there throws.
   */
  fun <T : Any> row(id: String, mapper: (
    id: String,
    centre_id: String,
    insertion_index: Long?,
    name: String,
    profile_medium: Media
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getString(3)!!,
      classroomAdapter.profile_mediumAdapter.decode(cursor.getString(4)!!)
    )
  }

  fun row(id: String): Query<Classroom> = row(id) { id_, centre_id, insertion_index, name, profile_medium ->
    Classroom(
      id_,
      centre_id,
      insertion_index,
      name,
      profile_medium
    )
  }

  /**
   * The non-null assertion on insertion_index holds here because the SQL keeps only rows where it
   * IS NOT NULL.
   */
  fun <T : Any> orderedRoomsInCentre(centre_id: String, mapper: (
    id: String,
    centre_id: String,
    insertion_index: Long,
    name: String,
    profile_medium: Media
  ) -> T): Query<T> = OrderedRoomsInCentreQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      classroomAdapter.profile_mediumAdapter.decode(cursor.getString(4)!!)
    )
  }

  fun orderedRoomsInCentre(centre_id: String): Query<OrderedRoomsInCentre> = orderedRoomsInCentre(centre_id) { id, centre_id_, insertion_index, name, profile_medium ->
    OrderedRoomsInCentre(
      id,
      centre_id_,
      insertion_index,
      name,
      profile_medium
    )
  }

  /**
   * Columns 1 to 3, 5, 6, 8 and 11 may be NULL and pass through as null; admin_family_ids is
   * decoded only when present, while profile_medium and both dates must be non-null.
   */
  fun <T : Any> allChildren(id: String?, mapper: (
    id: String,
    name: String?,
    first_name: String?,
    last_name: String?,
    display_name: String,
    birthday: String?,
    gender: String?,
    profile_medium: Media,
    is_admin: Boolean?,
    created_at: Date,
    updated_at: Date,
    admin_family_ids: List<String>?
  ) -> T): Query<T> = AllChildrenQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      childAdapter.profile_mediumAdapter.decode(cursor.getString(7)!!),
      cursor.getBoolean(8),
      childAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      childAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { childAdapter.admin_family_idsAdapter.decode(it) }
    )
  }

  fun allChildren(id: String?): Query<Child> = allChildren(id) { id_, name, first_name, last_name, display_name, birthday, gender, profile_medium, is_admin, created_at, updated_at, admin_family_ids ->
    Child(
      id_,
      name,
      first_name,
      last_name,
      display_name,
      birthday,
      gender,
      profile_medium,
      is_admin,
      created_at,
      updated_at,
      admin_family_ids
    )
  }

  fun name(id: String): Query<String> = NameQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Selects the same rows in the same order as orderedRoomsInCentre, because both filter on centre
   * and non-null index and sort by insertion_index; only the order of the WHERE terms differs.
   */
  fun <T : Any> all(centre_id: String, mapper: (
    id: String,
    centre_id: String,
    insertion_index: Long,
    name: String,
    profile_medium: Media
  ) -> T): Query<T> = AllQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      classroomAdapter.profile_mediumAdapter.decode(cursor.getString(4)!!)
    )
  }

  fun all(centre_id: String): Query<All> = all(centre_id) { id, centre_id_, insertion_index, name, profile_medium ->
    All(
      id,
      centre_id_,
      insertion_index,
      name,
      profile_medium
    )
  }

  fun insert(classroom: Classroom) {
    // Upsert keyed on id: a new id inserts a row, and an existing id overwrites every column with
    // the new values, so repeated inserts of one room keep a single row.
    driver.execute(-2118765339, """
        |INSERT INTO classroom (id, centre_id, insertion_index, name, profile_medium)
        |VALUES (?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    centre_id=excluded.centre_id,
        |    insertion_index=excluded.insertion_index,
        |    name=excluded.name,
        |    profile_medium=excluded.profile_medium
        """.trimMargin(), 5) {
      bindString(0, classroom.id)
      bindString(1, classroom.centre_id)
      // A null insertion_index is stored as NULL, which hides the room from the ordered queries
      // and makes it a candidate for trim.
      bindLong(2, classroom.insertion_index)
      bindString(3, classroom.name)
      bindString(4, classroomAdapter.profile_mediumAdapter.encode(classroom.profile_medium))
    }
    // Every query class here listens on "classroom", so all open classroom queries re-run after an
    // insert.
    notifyQueries(-2118765339) { emit ->
      emit("classroom")
    }
  }

  fun prepareForInsertOnCentre(centre_id: String) {
    // Clears the index of every room in the centre, so until insert sets an index again they drop
    // out of orderedRoomsInCentre and all.
    driver.execute(1396410497, """
        |UPDATE classroom
        |SET insertion_index = NULL
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
      bindString(0, centre_id)
    }
    notifyQueries(1396410497) { emit ->
      emit("classroom")
    }
  }

  fun trim(centre_id: String) {
    // Each LEFT JOIN with an IS NULL test keeps only rooms that have no row in that link table.
    // For example, in the given centre, an unindexed room with one classroomChild row stays, an
    // unindexed room with no links is deleted, and an indexed room is never deleted.
    driver.execute(-1119190706, """
        |DELETE FROM classroom
        |WHERE id
        |IN (
        |  SELECT classroom.id
        |  FROM classroom
        |  LEFT JOIN classroomChild
        |    ON classroomChild.classroom_id = classroom.id
        |  LEFT JOIN storyClassroom
        |    ON storyClassroom.classroom_id = classroom.id
        |  LEFT JOIN momentClassroom
        |    ON momentClassroom.classroom_id = classroom.id
        |  LEFT JOIN lorbeTraClassroom
        |    ON lorbeTraClassroom.classroom_id = classroom.id
        |  LEFT JOIN noteClassroom
        |    ON noteClassroom.classroom_id = classroom.id
        |  WHERE
        |    classroom.centre_id = ? AND
        |    classroom.insertion_index IS NULL AND
        |    classroomChild.classroom_id IS NULL AND
        |    storyClassroom.classroom_id IS NULL AND
        |    momentClassroom.classroom_id IS NULL AND
        |    lorbeTraClassroom.classroom_id IS NULL AND
        |    noteClassroom.classroom_id IS NULL
        |)
        """.trimMargin(), 1) {
      bindString(0, centre_id)
    }
    // Notifies listeners on classroom and classroomChild only; queries that listen only on the
    // other joined link tables are not told.
    notifyQueries(-1119190706) { emit ->
      emit("classroom")
      emit("classroomChild")
    }
  }

  /**
   * Looks up one room by primary key and returns at most one row; it re-runs on any classroom
   * change.
   */
  private inner class RowQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroom", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(518084398, """
    |SELECT classroom."id", classroom."centre_id", classroom."insertion_index", classroom."name", classroom."profile_medium"
    |FROM classroom
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "classroom.sq:row"
  }

  private inner class OrderedRoomsInCentreQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroom", listener = listener)
    }

    /**
     * Rooms with a NULL index are excluded, and the rest come back sorted by insertion_index
     * ascending.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(271017015, """
    |SELECT classroom."id", classroom."centre_id", classroom."insertion_index", classroom."name", classroom."profile_medium"
    |FROM classroom
    |WHERE centre_id = ? AND classroom.insertion_index IS NOT NULL
    |ORDER BY classroom.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "classroom.sq:orderedRoomsInCentre"
  }

  /**
   * Re-runs on changes to child, classroomChild or classroom, since all three are joined in its
   * SQL.
   */
  private inner class AllChildrenQuery<out T : Any>(
    val id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("child", "classroomChild", "classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "classroomChild", "classroom", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // A null id has to be compared with IS, since "= NULL" never matches
      val idModifier = if (id == null) "IS" else "="
      // The identifier is null because the SQL text changes with idModifier, so one fixed
      // statement key cannot cover both forms. With an id, only children linked to that classroom
      // match; with null, the left joins leave classroom.id NULL for children without a classroom
      // link, so those are returned. Results follow classroomChild.rowid, which is the order the
      // link rows were inserted.
      return driver.executeQuery(null, """
      |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids"
      |FROM child
      |LEFT JOIN classroomChild ON (
      |    classroomChild.child_id = child.id
      |)
      |LEFT JOIN classroom ON (
      |    classroom.id = classroomChild.classroom_id
      |)
      |WHERE classroom.id $idModifier ?
      |ORDER BY classroomChild.rowid
      """.trimMargin(), mapper, 1) {
        // A null id binds SQL NULL, which the IS comparison above can match.
        bindString(0, id)
      }
    }

    override fun toString(): String = "classroom.sq:allChildren"
  }

  /**
   * Reads only the name column, so the mapper asserts it is non-null and returns the string.
   */
  private inner class NameQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroom", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1119385673, """
    |SELECT name
    |FROM classroom
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "classroom.sq:name"
  }

  private inner class AllQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroom", listener = listener)
    }

    /**
     * The filters and sort match OrderedRoomsInCentreQuery, so both queries yield identical rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(518067957, """
    |SELECT classroom."id", classroom."centre_id", classroom."insertion_index", classroom."name", classroom."profile_medium"
    |FROM classroom
    |WHERE insertion_index IS NOT NULL AND centre_id = ?
    |ORDER BY classroom.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "classroom.sq:all"
  }
}
