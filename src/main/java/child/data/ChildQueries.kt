/*
 * Reads and writes the child table through a SQLDelight SqlDriver and turns each result row into a
 * Child or a row type specific to the query. Each public read method builds a private Query
 * subclass. That subclass keeps the bound arguments, runs fixed SQL when executed, and registers
 * listeners on the tables it reads, so observers re-run it when those tables change. Column values
 * pass through the adapters in childAdapter: they are decoded on the way out and encoded on the
 * way in. The two writers, insert and trim, notify child and childFts after executing, which wakes
 * the listening queries.
 */
package child.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.model.entity.Media

/**
 * childAdapter converts profile_medium, created_at, updated_at and admin_family_ids between their
 * Kotlin types and stored strings. The readers and insert use the same adapter for each column, so
 * an encoded value decodes back the same way.
 */
public class ChildQueries(
  driver: SqlDriver,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps the child row matching id through a caller-supplied mapper. Cursor indexes 0 to 11 follow
   * the column order of the SELECT in RowQuery, so reordering either side breaks the mapping.
   * Columns read with !! (id, display_name, profile_medium, created_at, updated_at) throw a
   * NullPointerException if the stored value is null. admin_family_ids is decoded only when
   * present and otherwise stays null.
   */
  public fun <T : Any> row(id: String, mapper: (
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
    admin_family_ids: List<String>?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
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

  /**
   * Default form of row that builds a Child directly from the twelve columns, keeping their order.
   */
  public fun row(id: String): Query<Child> = row(id) { id_, name, first_name, last_name,
      display_name, birthday, gender, profile_medium, is_admin, created_at, updated_at,
      admin_family_ids ->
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

  /**
   * Applies the same mapping as row, but over every child whose id is in the collection. An id
   * with no stored row is simply absent from the result. Rows follow the database's order, not the
   * collection's.
   */
  public fun <T : Any> allIn(id: Collection<String>, mapper: (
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
    admin_family_ids: List<String>?,
  ) -> T): Query<T> = AllInQuery(id) { cursor ->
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

  /**
   * Default form of allIn, producing Child objects.
   */
  public fun allIn(id: Collection<String>): Query<Child> = allIn(id) { id_, name, first_name,
      last_name, display_name, birthday, gender, profile_medium, is_admin, created_at, updated_at,
      admin_family_ids ->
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

  /**
   * Returns the stored display_name of one child and emits no row when the id is unknown.
   */
  public fun displayName(id: String): Query<String> = DisplayNameQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns first_name, falling back to display_name when first_name is null; for example,
   * first_name null and display_name "Sam" gives "Sam".
   */
  public fun firstName(id: String): Query<String> = FirstNameQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Runs a full-text search over childFts, limited to children linked to one centre. The filter is
   * the right side of an FTS MATCH, so it is read as a full-text query expression, not a plain
   * substring. The display_name handed to the mapper is the highlighted match text, not the stored
   * column, which is why it is nullable here.
   */
  public fun <T : Any> searchInCentre(
    filter: String,
    centre_id: String,
    mapper: (
      id: String,
      display_name: String?,
      profile_medium: Media,
    ) -> T
  ): Query<T> = SearchInCentreQuery(filter, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Default form of searchInCentre, producing SearchInCentre rows.
   */
  public fun searchInCentre(filter: String, centre_id: String): Query<SearchInCentre> =
      searchInCentre(filter, centre_id) { id, display_name, profile_medium ->
    SearchInCentre(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Same search as searchInCentre, but restricted through classroomChild to one classroom instead
   * of a centre.
   */
  public fun <T : Any> searchInClassroom(
    filter: String,
    classroom_id: String,
    mapper: (
      id: String,
      display_name: String?,
      profile_medium: Media,
    ) -> T
  ): Query<T> = SearchInClassroomQuery(filter, classroom_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  public fun searchInClassroom(filter: String, classroom_id: String): Query<SearchInClassroom> =
      searchInClassroom(filter, classroom_id) { id, display_name, profile_medium ->
    SearchInClassroom(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Lists children together with a classroom id, filtered by centre. With a null id, it selects
   * the rows where the centre join found nothing. Cursor index 12 is classroomChild.classroom_id,
   * which is null when the child has no classroomChild row. A child appears once per matching
   * centreChild and classroomChild pair, because nothing groups the joins.
   */
  public fun <T : Any> allChildrenWithRoom(id: String?, mapper: (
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
    admin_family_ids: List<String>?,
    classroom_id: String?,
  ) -> T): Query<T> = AllChildrenWithRoomQuery(id) { cursor ->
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
      cursor.getString(11)?.let { childAdapter.admin_family_idsAdapter.decode(it) },
      cursor.getString(12)
    )
  }

  /**
   * Default form of allChildrenWithRoom, producing AllChildrenWithRoom rows.
   */
  public fun allChildrenWithRoom(id: String?): Query<AllChildrenWithRoom> =
      allChildrenWithRoom(id) { id_, name, first_name, last_name, display_name, birthday, gender,
      profile_medium, is_admin, created_at, updated_at, admin_family_ids, classroom_id ->
    AllChildrenWithRoom(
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
      admin_family_ids,
      classroom_id
    )
  }

  /**
   * Upserts one child: a new id inserts a row, and an existing id overwrites every column. A null
   * field in child therefore clears the stored value instead of keeping the old one.
   */
  public fun insert(child: Child) {
    driver.execute(
      identifier = -668548411,
      sql = """
          |INSERT INTO child (id, name, first_name, last_name, display_name, birthday, gender, profile_medium, is_admin, created_at, updated_at, admin_family_ids)
          |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          |ON CONFLICT (id) DO UPDATE SET
          |    id=excluded.id,
          |    name=excluded.name,
          |    first_name=excluded.first_name,
          |    last_name=excluded.last_name,
          |    display_name=excluded.display_name,
          |    birthday=excluded.birthday,
          |    gender=excluded.gender,
          |    profile_medium=excluded.profile_medium,
          |    is_admin=excluded.is_admin,
          |    created_at=excluded.created_at,
          |    updated_at=excluded.updated_at,
          |    admin_family_ids=excluded.admin_family_ids
          """.trimMargin(),
      parameters = 12
    ) {
      // Bind indexes start at 0 and must follow the column list of the INSERT above.
      bindString(0, child.id)
      bindString(1, child.name)
      bindString(2, child.first_name)
      bindString(3, child.last_name)
      bindString(4, child.display_name)
      bindString(5, child.birthday)
      bindString(6, child.gender)
      // Encoded with the same adapters that row, allIn and allChildrenWithRoom use to decode.
      bindString(7, childAdapter.profile_mediumAdapter.encode(child.profile_medium))
      bindBoolean(8, child.is_admin)
      bindString(9, childAdapter.created_atAdapter.encode(child.created_at))
      bindString(10, childAdapter.updated_atAdapter.encode(child.updated_at))
      // A null admin_family_ids is bound as SQL NULL instead of going through the adapter.
      bindString(11, child.admin_family_ids?.let { childAdapter.admin_family_idsAdapter.encode(it)
          })
    }
    // Notifies listeners of child and childFts, using the same identifier as the execute above.
    // Every query class here listens on child, and the search queries also listen on childFts.
    notifyQueries(-668548411) { emit ->
      emit("child")
      emit("childFts")
    }
  }

  /**
   * Deletes every child that no row in centreChild, classroomChild, storyChild, momentChild,
   * dorroTiaChild, lorbeTraChild, noteChild, note or renvaVia refers to. Each LEFT JOIN yields a
   * NULL child_id when its table has no matching row, so the WHERE keeps only children unmatched
   * in all nine tables. For example, a child referenced by a single note row survives.
   */
  public fun trim() {
    driver.execute(
      identifier = -398129362,
      sql = """
          |DELETE FROM child
          |WHERE id
          |IN (
          |  SELECT child.id
          |  FROM child
          |  LEFT JOIN centreChild
          |    ON centreChild.child_id = child.id
          |  LEFT JOIN classroomChild
          |    ON classroomChild.child_id = child.id
          |  LEFT JOIN storyChild
          |    ON storyChild.child_id = child.id
          |  LEFT JOIN momentChild
          |    ON momentChild.child_id = child.id
          |  LEFT JOIN dorroTiaChild
          |    ON dorroTiaChild.child_id = child.id
          |  LEFT JOIN lorbeTraChild
          |    ON lorbeTraChild.child_id = child.id
          |  LEFT JOIN noteChild
          |    ON noteChild.child_id = child.id
          |  LEFT JOIN note
          |    ON note.child_id = child.id
          |  LEFT JOIN renvaVia
          |    ON renvaVia.child_id = child.id
          |  WHERE
          |    centreChild.child_id IS NULL AND
          |    classroomChild.child_id IS NULL AND
          |    storyChild.child_id IS NULL AND
          |    momentChild.child_id IS NULL AND
          |    dorroTiaChild.child_id IS NULL AND
          |    lorbeTraChild.child_id IS NULL AND
          |    noteChild.child_id IS NULL AND
          |    note.child_id IS NULL AND
          |    renvaVia.child_id IS NULL
          |)
          """.trimMargin(),
      parameters = 0
    ) 
    // Notifies the same two tables as insert, so queries showing a deleted child re-run.
    notifyQueries(-398129362) { emit ->
      emit("child")
      emit("childFts")
    }
  }

  /**
   * Query behind row. It keeps its id and binds it on each execute, so re-runs after a
   * notification use the same argument.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only changes to child re-run this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1234081102,
      sql = """
          |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids"
          |FROM child
          |WHERE id = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "child.sq:row"
  }

  /**
   * Query behind allIn. The identifier is null because the SQL text varies with the number of ids,
   * so no single fixed identifier can stand for the statement.
   */
  private inner class AllInQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", listener = listener)
    }

    /**
     * createArguments emits one placeholder per id, and parameters equals id.size. For example,
     * three ids give three placeholders, bound at indexes 0, 1 and 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids"
          |FROM child
          |WHERE id IN ${createArguments(count = id.size)}
          """.trimMargin(),
      mapper = mapper,
      parameters = id.size
    ) {
      // Binds in the collection's iteration order, matching the placeholders by position.
      id.forEachIndexed { index, parameter ->
        bindString(index, parameter)
      }
    }

    override fun toString(): String = "child.sq:allIn"
  }

  /**
   * Query behind displayName; it listens only on child.
   */
  private inner class DisplayNameQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 498073057,
      sql = """
          |SELECT display_name
          |FROM child
          |WHERE id = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "child.sq:displayName"
  }

  /**
   * Query behind firstName; it listens only on child.
   */
  private inner class FirstNameQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", listener = listener)
    }

    /**
     * display_name is read with !! in every mapper here, and IFNULL returns it whenever first_name
     * is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -444965425,
      sql = """
          |SELECT IFNULL(first_name, display_name)
          |FROM child
          |WHERE id = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "child.sq:firstName"
  }

  /**
   * Query behind searchInCentre. It listens on child, childFts and centreChild, since a change in
   * any of them can change which children match or which belong to the centre.
   */
  private inner class SearchInCentreQuery<out T : Any>(
    public val filter: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", "childFts", "centreChild", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", "childFts", "centreChild", listener = listener)
    }

    /**
     * The inner SELECT finds the FTS matches. highlight wraps the matched tokens of column index 1
     * of childFts in <b> and </b>, and bm25 scores each match. LIMIT -1 OFFSET 0 imposes no row
     * limit, but the LIMIT keeps SQLite from flattening the subquery into the joined outer query.
     * The inner join with centreChild drops children outside the centre, and GROUP BY child.id
     * collapses duplicate membership rows. Ascending bm25 puts the best matches first, because
     * FTS5 gives better matches lower scores.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1255435572,
      sql = """
          |SELECT
          |  child.id,
          |  fts_display_name AS display_name,
          |  child.profile_medium
          |FROM (
          |  SELECT
          |    id AS fts_id,
          |    highlight(
          |      childFts,
          |      1,
          |      '<b>',
          |      '</b>') AS fts_display_name,
          |    bm25(childFts) AS fts_bm25
          |  FROM childFts
          |  WHERE display_name MATCH ?
          |  LIMIT -1 OFFSET 0
          |)
          |INNER JOIN child
          |  ON child.id = fts_id
          |INNER JOIN centreChild
          |  ON (
          |    centreChild.child_id = child.id AND
          |    centreChild.centre_id = ?
          |  )
          |GROUP BY child.id
          |ORDER BY fts_bm25 ASC
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // filter fills the MATCH placeholder and centre_id the join condition, in the order they
      // appear in the SQL.
      bindString(0, filter)
      bindString(1, centre_id)
    }

    override fun toString(): String = "child.sq:searchInCentre"
  }

  /**
   * Query behind searchInClassroom. It has the same shape as SearchInCentreQuery, with
   * classroomChild in place of centreChild in both the join and the listened tables.
   */
  private inner class SearchInClassroomQuery<out T : Any>(
    public val filter: String,
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", "childFts", "classroomChild", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", "childFts", "classroomChild", listener = listener)
    }

    /**
     * Ranking, highlighting, grouping and ordering work as in SearchInCentreQuery; only the
     * membership join differs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 740828250,
      sql = """
          |SELECT
          |  child.id,
          |  fts_display_name AS display_name,
          |  child.profile_medium
          |FROM (
          |  SELECT
          |    id AS fts_id,
          |    highlight(
          |      childFts,
          |      1,
          |      '<b>',
          |      '</b>') AS fts_display_name,
          |    bm25(childFts) AS fts_bm25
          |  FROM childFts
          |  WHERE display_name MATCH ?
          |  LIMIT -1 OFFSET 0
          |)
          |INNER JOIN child
          |  ON child.id = fts_id
          |INNER JOIN classroomChild
          |  ON (
          |    classroomChild.child_id = child.id AND
          |    classroomChild.classroom_id = ?
          |  )
          |GROUP BY child.id
          |ORDER BY fts_bm25 ASC
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // filter fills the MATCH placeholder and classroom_id the join condition.
      bindString(0, filter)
      bindString(1, classroom_id)
    }

    override fun toString(): String = "child.sq:searchInClassroom"
  }

  /**
   * Query behind allChildrenWithRoom. The identifier is null because the WHERE operator changes
   * with whether id is null. Rows are ordered by centreChild.rowid. Rows with no centreChild match
   * have a NULL rowid and sort ahead of the others, since SQLite places NULLs first in ascending
   * order.
   */
  private inner class AllChildrenWithRoomQuery<out T : Any>(
    public val id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all four tables the SELECT reads, so a change to centre or membership re-runs it.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", "classroomChild", "centreChild", "centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", "classroomChild", "centreChild", "centre", listener = listener)
    }

    // A null id must be compared with IS, since "= NULL" never matches.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids", classroomChild.classroom_id
          |FROM child
          |LEFT JOIN centreChild ON (
          |    centreChild.child_id = child.id
          |)
          |LEFT JOIN classroomChild ON (
          |    classroomChild.child_id = child.id
          |)
          |LEFT JOIN centre ON (
          |    centre.id = centreChild.centre_id
          |)
          |WHERE centre.id ${ if (id == null) "IS" else "=" } ?
          |ORDER BY centreChild.rowid
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      // A null id binds SQL NULL here, which pairs with the IS form chosen in the SQL.
      bindString(0, id)
    }

    override fun toString(): String = "child.sq:allChildrenWithRoom"
  }
}
