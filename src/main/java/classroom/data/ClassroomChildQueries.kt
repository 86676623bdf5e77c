/*
 * Reads and writes the classroomChild table, which links classrooms to children, through a
 * SqlDriver. Each public read returns a lazy Query backed by a private inner class that binds its
 * parameters, runs its SQL on execute and registers listeners on the tables it reads. The two
 * writes run a statement and then call notifyQueries for "classroomChild", so any query listening
 * to that table is told to re-run. childAdapter turns the stored profile_medium text into Media.
 */
package classroom.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import child.data.Child

import renlabex.data.api.model.entity.Media

public class ClassroomChildQueries(
  driver: SqlDriver,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * Yields each classroom id in the given centre that holds at least one of the listed children,
   * once only; if children a and b are both in room r, r appears a single time.
   */
  public fun classroomIdsOfChildren(centre_id: String, child_id: Collection<String>): Query<String>
      = ClassroomIdsOfChildrenQuery(centre_id, child_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Yields one row with the number of matching links; insert's ON CONFLICT target needs a unique
   * key on this pair, so the count is 0 or 1.
   */
  public fun childInRoom(classroom_id: String, child_id: String): Query<Long> =
      ChildInRoomQuery(classroom_id, child_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The mapper receives the columns in SELECT order, and the !! calls throw if any of them is
   * null.
   */
  public fun <T : Any> childrenInRoom(classroom_id: String, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media,
  ) -> T): Query<T> = ChildrenInRoomQuery(classroom_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Uses the generic overload with a mapper that packs each row into a ChildrenInRoom.
   */
  public fun childrenInRoom(classroom_id: String): Query<ChildrenInRoom> =
      childrenInRoom(classroom_id) { id, display_name, profile_medium ->
    ChildrenInRoom(
      id,
      display_name,
      profile_medium
    )
  }

  public fun childrenIdsInRoom(classroom_id: String): Query<String> =
      ChildrenIdsInRoomQuery(classroom_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Removes every link whose classroom belongs to the centre; the classroom and child rows stay.
   */
  public fun deleteFromCentre(centre_id: String) {
    driver.execute(-1165481444,
        """
    |DELETE FROM classroomChild
    |WHERE classroomChild.classroom_id
    |IN (
    |  SELECT DISTINCT classroomChild.classroom_id
    |  FROM classroomChild
    |  INNER JOIN classroom
    |    ON classroom.id = classroomChild.classroom_id
    |  WHERE classroom.centre_id = ?
    |)
    """.trimMargin(), 1) {
      bindString(0, centre_id)
    }
    // Without this notification, cached queries on classroomChild would keep showing the deleted
    // links.
    notifyQueries(-1165481444) { emit ->
      emit("classroomChild")
    }
  }

  /**
   * Inserting an existing pair hits the conflict clause and rewrites the same values, so the row
   * keeps its rowid and no error is raised.
   */
  public fun insert(classroomChild: ClassroomChild) {
    driver.execute(1589522853,
        """
    |INSERT INTO classroomChild (classroom_id, child_id)
    |VALUES (?, ?)
    |ON CONFLICT (classroom_id, child_id) DO UPDATE SET
    |    classroom_id=excluded.classroom_id,
    |    child_id=excluded.child_id
    """.trimMargin(), 2) {
      bindString(0, classroomChild.classroom_id)
      bindString(1, classroomChild.child_id)
    }
    notifyQueries(1589522853) { emit ->
      emit("classroomChild")
    }
  }

  private inner class ClassroomIdsOfChildrenQuery<out T : Any>(
    public val centre_id: String,
    public val child_id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Watches classroom as well, since moving a classroom to another centre changes which ids
      // match.
      driver.addListener("classroomChild", "classroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroomChild", "classroom", listener = listener)
    }

    /**
     * The IN list gets one placeholder per child id, so the SQL text changes with the list size;
     * that is why null is passed instead of a fixed identifier and why the parameter count is 1 +
     * size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT DISTINCT classroomChild.classroom_id
        |FROM classroomChild
        |INNER JOIN classroom
        |  ON (
        |    classroom.id = classroomChild.classroom_id AND
        |    classroom.centre_id = ?
        |  )
        |WHERE classroomChild.child_id IN ${createArguments(count = child_id.size)}
        """.trimMargin(), mapper, 1 + child_id.size) {
      bindString(0, centre_id)
      // Index 0 holds centre_id, so child ids start at 1; three ids bind at 1, 2 and 3, for four
      // parameters in all.
      child_id.forEachIndexed { index, child_id_ ->
          bindString(index + 1, child_id_)
      }
    }

    override fun toString(): String = "classroomChild.sq:classroomIdsOfChildren"
  }

  private inner class ChildInRoomQuery<out T : Any>(
    public val classroom_id: String,
    public val child_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroomChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroomChild", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1934849936,
        """
        |SELECT COUNT(*)
        |FROM classroomChild
        |WHERE classroom_id = ? AND child_id = ?
        """.trimMargin(), mapper, 2) {
      bindString(0, classroom_id)
      bindString(1, child_id)
    }

    override fun toString(): String = "classroomChild.sq:childInRoom"
  }

  private inner class ChildrenInRoomQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Watches child too, so a changed display name or profile medium refreshes the list.
      driver.addListener("child", "classroomChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "classroomChild", listener = listener)
    }

    /**
     * Ordering by the link's rowid lists children in the order they were first added; an upsert of
     * an existing pair keeps its place.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(35797355,
        """
        |SELECT child.id, child.display_name, child.profile_medium
        |FROM classroomChild
        |INNER JOIN child
        |  ON child.id = classroomChild.child_id
        |WHERE classroomChild.classroom_id = ?
        |ORDER BY classroomChild.rowid
        """.trimMargin(), mapper, 1) {
      bindString(0, classroom_id)
    }

    override fun toString(): String = "classroomChild.sq:childrenInRoom"
  }

  private inner class ChildrenIdsInRoomQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("classroomChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("classroomChild", listener = listener)
    }

    /**
     * Same rowid order as childrenInRoom, so both lists line up child for child.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-827795763,
        """
        |SELECT child_id
        |FROM classroomChild
        |WHERE classroom_id = ?
        |ORDER BY rowid
        """.trimMargin(), mapper, 1) {
      bindString(0, classroom_id)
    }

    override fun toString(): String = "classroomChild.sq:childrenIdsInRoom"
  }
}
