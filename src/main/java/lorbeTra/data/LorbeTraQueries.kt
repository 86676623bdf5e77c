/*
 * Reads and writes the lorbeTra table, which is joined with user and with three index tables
 * (lorbeTraCentre, lorbeTraClassroom, lorbeTraChild) that point at lorbeTra rows by
 * planning_cycle_id. Each read method builds a private Query subclass. Its execute runs the SQL,
 * its mapper turns cursor columns into typed values by fixed position through the two adapters,
 * and its listener methods name the tables whose notifications make it re-run. insert upserts one
 * row, and trim deletes lorbeTra rows that no ordered index entry references. The typed overloads
 * pass a result-class constructor as the mapper to the generic ones.
 */
package lorbeTra.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.model.entity.Media
import user.data.User

/**
 * The driver goes to TransacterImpl, and every query and write below reaches it through the
 * inherited driver property. lorbeTraAdapter converts the stored text of snapshot_medium,
 * planning_categories, created_at and updated_at to and from their Kotlin types. userAdapter does
 * the same for the joined user's profile_medium.
 */
public class LorbeTraQueries(
  driver: SqlDriver,
  private val lorbeTraAdapter: LorbeTra.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Generic lookup of one lorbeTra row by id, with its user's columns. The mapper reads columns 0
   * to 13 by position, so they must stay in the order of the SELECT in RowQuery. Columns 0, 2, 9,
   * 10 and 11 use !!, so a NULL there throws NullPointerException during mapping. The other text
   * columns pass null through ?.let instead of decoding it. If no row has this id, or its user_id
   * has no user row, the INNER JOIN yields nothing and the result is empty.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    centre_id: String?,
    user_id: String,
    title: String?,
    display_subtitle: String?,
    snapshot_medium: Media?,
    child_count: Long?,
    comments_count: Long?,
    planning_categories: List<Category>?,
    created_at: Date,
    updated_at: Date,
    user_id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { lorbeTraAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { lorbeTraAdapter.planning_categoriesAdapter.decode(it) },
      lorbeTraAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      lorbeTraAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Copies each row into Row in column order. The lambda's id_ is the lorbeTra id (column 0), and
   * id__ is the joined user.id (column 11), which equals user_id through the join.
   */
  public fun row(id: String): Query<Row> = row(id) { id_, centre_id, user_id, title,
      display_subtitle, snapshot_medium, child_count, comments_count, planning_categories,
      created_at, updated_at, id__, display_name, profile_medium ->
    Row(
      id_,
      centre_id,
      user_id,
      title,
      display_subtitle,
      snapshot_medium,
      child_count,
      comments_count,
      planning_categories,
      created_at,
      updated_at,
      id__,
      display_name,
      profile_medium
    )
  }

  /**
   * Every lorbeTra column is nullable in this mapper because lorbeTra is LEFT JOINed
   * from lorbeTraCentre. Only the user id (column 11) uses !!, since the INNER JOIN on user
   * drops any row where it would be NULL.
   */
  public fun <T : Any> centrePreviewIndex(centre_id: String, mapper: (
    id: String?,
    centre_id: String?,
    user_id: String?,
    title: String?,
    display_subtitle: String?,
    snapshot_medium: Media?,
    child_count: Long?,
    comments_count: Long?,
    planning_categories: List<Category>?,
    created_at: Date?,
    updated_at: Date?,
    user_id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = CentrePreviewIndexQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { lorbeTraAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { lorbeTraAdapter.planning_categoriesAdapter.decode(it) },
      cursor.getString(9)?.let { lorbeTraAdapter.created_atAdapter.decode(it) },
      cursor.getString(10)?.let { lorbeTraAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Same positional copy into CentrePreviewIndex. centre_id_ is the row's lorbeTra column and is
   * distinct from the centre_id argument, which only filters. id_ is the joined user.id.
   */
  public fun centrePreviewIndex(centre_id: String): Query<CentrePreviewIndex> =
      centrePreviewIndex(centre_id) { id, centre_id_, user_id, title, display_subtitle,
      snapshot_medium, child_count, comments_count, planning_categories, created_at, updated_at,
      id_, display_name, profile_medium ->
    CentrePreviewIndex(
      id,
      centre_id_,
      user_id,
      title,
      display_subtitle,
      snapshot_medium,
      child_count,
      comments_count,
      planning_categories,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Classroom counterpart of centrePreviewIndex: the same fourteen columns, nullability and
   * decoding, with rows chosen and ordered by lorbeTraClassroom in ClassroomPreviewIndexQuery.
   */
  public fun <T : Any> classroomPreviewIndex(classroom_id: String, mapper: (
    id: String?,
    centre_id: String?,
    user_id: String?,
    title: String?,
    display_subtitle: String?,
    snapshot_medium: Media?,
    child_count: Long?,
    comments_count: Long?,
    planning_categories: List<Category>?,
    created_at: Date?,
    updated_at: Date?,
    user_id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = ClassroomPreviewIndexQuery(classroom_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { lorbeTraAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { lorbeTraAdapter.planning_categoriesAdapter.decode(it) },
      cursor.getString(9)?.let { lorbeTraAdapter.created_atAdapter.decode(it) },
      cursor.getString(10)?.let { lorbeTraAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Copies each row into ClassroomPreviewIndex in column order.
   */
  public fun classroomPreviewIndex(classroom_id: String): Query<ClassroomPreviewIndex> =
      classroomPreviewIndex(classroom_id) { id, centre_id, user_id, title, display_subtitle,
      snapshot_medium, child_count, comments_count, planning_categories, created_at, updated_at,
      id_, display_name, profile_medium ->
    ClassroomPreviewIndex(
      id,
      centre_id,
      user_id,
      title,
      display_subtitle,
      snapshot_medium,
      child_count,
      comments_count,
      planning_categories,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Child counterpart of the preview queries. Here centre_id is nullable, and a null value asks
   * for cycles whose lorbeTra.centre_id is NULL, not for cycles of every centre, as traced in
   * ChildPreviewIndexQuery.
   */
  public fun <T : Any> childPreviewIndex(child_id: String, centre_id: String?, mapper: (
    id: String?,
    centre_id: String?,
    user_id: String?,
    title: String?,
    display_subtitle: String?,
    snapshot_medium: Media?,
    child_count: Long?,
    comments_count: Long?,
    planning_categories: List<Category>?,
    created_at: Date?,
    updated_at: Date?,
    user_id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = ChildPreviewIndexQuery(child_id, centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { lorbeTraAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { lorbeTraAdapter.planning_categoriesAdapter.decode(it) },
      cursor.getString(9)?.let { lorbeTraAdapter.created_atAdapter.decode(it) },
      cursor.getString(10)?.let { lorbeTraAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Copies each row into ChildPreviewIndex. centre_id_ is the row's own column, while the
   * centre_id argument only filters.
   */
  public fun childPreviewIndex(child_id: String, centre_id: String?): Query<ChildPreviewIndex> =
      childPreviewIndex(child_id, centre_id) { id, centre_id_, user_id, title, display_subtitle,
      snapshot_medium, child_count, comments_count, planning_categories, created_at, updated_at,
      id_, display_name, profile_medium ->
    ChildPreviewIndex(
      id,
      centre_id_,
      user_id,
      title,
      display_subtitle,
      snapshot_medium,
      child_count,
      comments_count,
      planning_categories,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Upsert: a new id inserts a row, and an existing id overwrites all eleven columns with the
   * given values. This includes nullable ones, so passing a null title clears a stored title
   * rather than keeping it.
   */
  public fun insert(lorbeTra: LorbeTra) {
    // 432951205 identifies this statement to the driver and is reused by notifyQueries below. The
    // 11 is the count of ? placeholders and must match the bind calls.
    driver.execute(432951205, """
    |INSERT INTO lorbeTra (id, centre_id, user_id, title, display_subtitle, snapshot_medium, child_count, comments_count, planning_categories, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    centre_id=excluded.centre_id,
    |    user_id=excluded.user_id,
    |    title=excluded.title,
    |    display_subtitle=excluded.display_subtitle,
    |    snapshot_medium=excluded.snapshot_medium,
    |    child_count=excluded.child_count,
    |    comments_count=excluded.comments_count,
    |    planning_categories=excluded.planning_categories,
    |    created_at=excluded.created_at,
    |    updated_at=excluded.updated_at
    """.trimMargin(), 11) {
      // Bind positions 0 to 10 follow the column list of the INSERT. Reordering either one stores
      // values in the wrong columns.
      bindString(0, lorbeTra.id)
      bindString(1, lorbeTra.centre_id)
      bindString(2, lorbeTra.user_id)
      bindString(3, lorbeTra.title)
      bindString(4, lorbeTra.display_subtitle)
      // A null medium binds SQL NULL instead of calling the adapter, and planning_categories below
      // works the same way.
      bindString(5, lorbeTra.snapshot_medium?.let {
        lorbeTraAdapter.snapshot_mediumAdapter.encode(it)
      })
      // child_count and comments_count are bound as nullable longs, so a null stays NULL in the
      // table.
      bindLong(6, lorbeTra.child_count)
      bindLong(7, lorbeTra.comments_count)
      bindString(8, lorbeTra.planning_categories?.let {
        lorbeTraAdapter.planning_categoriesAdapter.encode(it)
      })
      // created_at and updated_at are non-null here and are always encoded through the adapter.
      bindString(9, lorbeTraAdapter.created_atAdapter.encode(lorbeTra.created_at))
      bindString(10, lorbeTraAdapter.updated_atAdapter.encode(lorbeTra.updated_at))
    }
    // Only "lorbeTra" is notified. The index tables are not, so preview queries refresh
    // through their lorbeTra listener alone.
    notifyQueries(432951205) { emit -> 
      emit("lorbeTra")
    }
  }

  /**
   * Removes lorbeTra rows that no index table references with a non-null insertion_index, so an
   * entry whose insertion_index is NULL does not keep its cycle. For example, a cycle listed only
   * in lorbeTraChild with insertion_index NULL passes all three IS NULL tests and is deleted. A
   * cycle listed in lorbeTraCentre with insertion_index 3 survives.
   */
  public fun trim() {
    // Each LEFT JOIN keeps the lorbeTra row even without a match, leaving that table's
    // planning_cycle_id NULL. The WHERE then keeps only rows that match none of the three tables.
    // The final 0 means the statement has no parameters.
    driver.execute(237653006, """
    |DELETE FROM lorbeTra
    |WHERE id
    |IN (
    |  SELECT lorbeTra.id
    |  FROM lorbeTra
    |  LEFT JOIN lorbeTraCentre
    |    ON lorbeTraCentre.planning_cycle_id = lorbeTra.id AND lorbeTraCentre.insertion_index IS NOT NULL
    |  LEFT JOIN lorbeTraChild
    |    ON lorbeTraChild.planning_cycle_id = lorbeTra.id AND lorbeTraChild.insertion_index IS NOT NULL
    |  LEFT JOIN lorbeTraClassroom
    |    ON lorbeTraClassroom.planning_cycle_id = lorbeTra.id AND lorbeTraClassroom.insertion_index IS NOT NULL
    |  WHERE
    |    lorbeTraCentre.planning_cycle_id IS NULL AND
    |    lorbeTraChild.planning_cycle_id IS NULL AND
    |    lorbeTraClassroom.planning_cycle_id IS NULL
    |)
    """.trimMargin(), 0)
    // Listeners of all three index tables and of lorbeTraAccessTime are notified, not only
    // those of lorbeTra. The shown code does not prove those tables changed; the
    // notifications make any query watching them re-run after a trim.
    notifyQueries(237653006) { emit -> 
      emit("lorbeTra")
      emit("lorbeTraAccessTime")
      emit("lorbeTraCentre")
      emit("lorbeTraChild")
      emit("lorbeTraClassroom")
    }
  }

  /**
   * Backs row(id). id is held as a property and bound on each execute, so every re-run after a
   * notification looks up the same id.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on "user" as well as "lorbeTra" because display_name and profile_medium come
     * from the joined user row.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("lorbeTra", "user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("lorbeTra", "user", listener = listener)
    }

    /**
     * The column order in this SELECT fixes the indexes that row()'s mapper reads. The single ? is
     * bound to id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 561853550,
      sql = """
      |SELECT
      |    lorbeTra."id", lorbeTra."centre_id", lorbeTra."user_id", lorbeTra."title", lorbeTra."display_subtitle", lorbeTra."snapshot_medium", lorbeTra."child_count", lorbeTra."comments_count", lorbeTra."planning_categories", lorbeTra."created_at", lorbeTra."updated_at",
      |    user.id,
      |    user.display_name,
      |    user.profile_medium
      |FROM lorbeTra
      |INNER JOIN user
      |  ON (user.id = lorbeTra.user_id)
      |WHERE lorbeTra.id = ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, id)
    }

    /**
     * Label naming the .sq file and query, shown when the query is printed.
     */
    override fun toString(): String = "lorbeTra.sq:row"
  }

  /**
   * Backs centrePreviewIndex. centre_id is the only parameter and is bound on every execute.
   */
  private inner class CentrePreviewIndexQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on lorbeTraCentre, so that inserts and reorders in the index re-run this
     * preview.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("lorbeTra", "user", "lorbeTraCentre", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("lorbeTra", "user", "lorbeTraCentre", listener = listener)
    }

    /**
     * The centre filter sits in the LEFT JOIN's ON clause, not in a WHERE clause. Index rows for
     * other centres therefore join to NULL lorbeTra columns, and the INNER JOIN on user then
     * discards them. GROUP BY lorbeTra.id collapses duplicate index entries for one cycle,
     * and the result is ordered by insertion_index.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 646786641,
      sql = """
      |SELECT
      |    lorbeTra."id", lorbeTra."centre_id", lorbeTra."user_id", lorbeTra."title", lorbeTra."display_subtitle", lorbeTra."snapshot_medium", lorbeTra."child_count", lorbeTra."comments_count", lorbeTra."planning_categories", lorbeTra."created_at", lorbeTra."updated_at",
      |    user.id,
      |    user.display_name,
      |    user.profile_medium
      |FROM lorbeTraCentre
      |LEFT JOIN lorbeTra
      |  ON (
      |    lorbeTraCentre.centre_id = ? AND
      |    lorbeTraCentre.planning_cycle_id = lorbeTra.id  AND
      |    lorbeTraCentre.insertion_index IS NOT NULL
      |  )
      |INNER JOIN user
      |  ON (user.id = lorbeTra.user_id)
      |GROUP BY lorbeTra.id
      |ORDER BY lorbeTraCentre.insertion_index
      """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      // Fills the centre filter inside the LEFT JOIN's ON clause.
      bindString(0, centre_id)
    }

    override fun toString(): String = "lorbeTra.sq:centrePreviewIndex"
  }

  /**
   * Backs classroomPreviewIndex, with classroom_id as its one bound parameter.
   */
  private inner class ClassroomPreviewIndexQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on lorbeTraClassroom, so that inserts and reorders in that index re-run
     * this preview.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("lorbeTra", "user", "lorbeTraClassroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("lorbeTra", "user", "lorbeTraClassroom", listener = listener)
    }

    /**
     * Same shape as the centre index query, but keyed by classroom_id through
     * lorbeTraClassroom. Entries with a null insertion_index never join, so they are dropped.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1643442831,
      sql = """
      |SELECT
      |    lorbeTra."id", lorbeTra."centre_id", lorbeTra."user_id", lorbeTra."title", lorbeTra."display_subtitle", lorbeTra."snapshot_medium", lorbeTra."child_count", lorbeTra."comments_count", lorbeTra."planning_categories", lorbeTra."created_at", lorbeTra."updated_at",
      |    user.id,
      |    user.display_name,
      |    user.profile_medium
      |FROM lorbeTraClassroom
      |LEFT JOIN lorbeTra
      |  ON (
      |    lorbeTraClassroom.classroom_id = ? AND
      |    lorbeTraClassroom.planning_cycle_id = lorbeTra.id  AND
      |    lorbeTraClassroom.insertion_index IS NOT NULL
      |  )
      |INNER JOIN user
      |  ON user.id = lorbeTra.user_id
      |GROUP BY lorbeTra."id"
      |ORDER BY lorbeTraClassroom.insertion_index
      """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      // classroom_id fills the single ? in the ON clause.
      bindString(0, classroom_id)
    }

    override fun toString(): String = "lorbeTra.sq:classroomPreviewIndex"
  }

  /**
   * Backs childPreviewIndex with two filters: child_id, which is always bound, and the nullable
   * centre_id, which also picks the SQL operator.
   */
  private inner class ChildPreviewIndexQuery<out T : Any>(
    public val child_id: String,
    public val centre_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on lorbeTraChild, so that changes to the child index re-run this preview.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("lorbeTra", "user", "lorbeTraChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("lorbeTra", "user", "lorbeTraChild", listener = listener)
    }

    /**
     * Same shape as the other preview queries, with one extra join condition on
     * lorbeTra.centre_id. That condition makes a cycle appear only when it belongs to the
     * given centre, or to no centre when centre_id is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // SQL NULL is never equal to anything, so lorbeTra.centre_id = NULL would match no row. With
      // centre_id null the text becomes IS ?, and IS with a bound NULL matches rows whose
      // centre_id is NULL. With centre_id "c1" the text becomes = ?, which matches only centre
      // "c1".
      val centreIdCondition = if (centre_id == null) {
        "IS"
      } else {
        "="
      }
      // identifier is null because the SQL text differs between the IS and = forms. A single fixed
      // statement id could not stand for both, so the driver gets no id to cache the statement
      // under.
      return driver.executeQuery(
        identifier = null,
        sql = """
        |SELECT
        |    lorbeTra."id", lorbeTra."centre_id", lorbeTra."user_id", lorbeTra."title", lorbeTra."display_subtitle", lorbeTra."snapshot_medium", lorbeTra."child_count", lorbeTra."comments_count", lorbeTra."planning_categories", lorbeTra."created_at", lorbeTra."updated_at",
        |    user.id,
        |    user.display_name,
        |    user.profile_medium
        |FROM lorbeTraChild
        |LEFT JOIN lorbeTra
        |  ON (
        |    lorbeTraChild.child_id = ? AND
        |    lorbeTraChild.planning_cycle_id = lorbeTra.id AND
        |    lorbeTraChild.insertion_index IS NOT NULL AND
        |    lorbeTra.centre_id $centreIdCondition ?
        |  )
        |INNER JOIN user
        |  ON user.id = lorbeTra.user_id
        |GROUP BY lorbeTra.id
        |ORDER BY lorbeTraChild.insertion_index
        """.trimMargin(),
        mapper = mapper,
        parameters = 2
      ) {
        // Parameter 0 is child_id and parameter 1 is centre_id, in the order the two ? appear in
        // the ON clause.
        bindString(0, child_id)
        // A null centre_id binds SQL NULL, which pairs with the IS operator chosen above.
        bindString(1, centre_id)
      }
    }

    /**
     * Label naming the .sq file and query, shown when the query is printed.
     */
    override fun toString(): String = "lorbeTra.sq:childPreviewIndex"
  }
}
