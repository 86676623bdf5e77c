/*
 * Exposes the centre table, plus the children linked to a centre, as SQLDelight `Query` objects
 * and write methods. Every reader reads cursor columns by position in SELECT order, decodes stored
 * text through the matching adapter, and either hands the values to a caller's mapper or builds a
 * default row type. Readers keyed by id use the private inner `Query` subclasses below, which bind
 * the id and listen to the tables they read. Writes run through the driver and then call
 * `notifyQueries`, so listening queries re-run. Calling `prepareForIndex`, then `insert` for each
 * centre to keep, then `trim` deletes every centre whose `insertion_index` was not set again.
 */
package centre.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import child.data.Child

import java.util.Date

import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.model.entity.Media

/**
 * `centreAdapter` converts the `profile_medium`, `permissions` and `tzdb_time_zone` columns to and
 * from text; `childAdapter` does the same for the child columns read by `allChildren`.
 */
public class CentreQueries(
  driver: SqlDriver,
  private val centreAdapter: Centre.Adapter,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * `COUNT(*)` always yields exactly one row, so the non-null assertion holds even when the table
   * is empty.
   */
  public fun count(): Query<Long> = Query(-36_178_423, arrayOf("centre"), driver, "centre.sq",
      "count", """
  |SELECT COUNT(*)
  |FROM centre
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Positions 0–7 follow RowQuery's SELECT list. `insertion_index` is nullable here because
   * RowQuery does not filter on it, so a row cleared by `prepareForIndex` is still found by id. A
   * NULL in `name`, `profile_medium` or `administer` makes the `!!` throw; nullable text columns
   * are decoded only when present.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    insertion_index: Long?,
    name: String,
    profile_medium: Media,
    permissions: CentrePermissions?,
    tzdb_time_zone: java.util.TimeZone?,
    office_id: String?,
    administer: Boolean,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      centreAdapter.profile_mediumAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { centreAdapter.permissionsAdapter.decode(it) },
      cursor.getString(5)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) },
      cursor.getString(6),
      cursor.getBoolean(7)!!
    )
  }

  public fun row(id: String): Query<Centre> = row(id) { id_, insertion_index, name, profile_medium,
      permissions, tzdb_time_zone, office_id, administer ->
    Centre(
      id_,
      insertion_index,
      name,
      profile_medium,
      permissions,
      tzdb_time_zone,
      office_id,
      administer
    )
  }

  /**
   * Both a missing row and a stored NULL give no `CentrePermissions`. In the first case the query
   * has no row; in the second the mapper receives null.
   */
  public fun <T : Any> permissions(id: String, mapper: (CentrePermissions?) -> T): Query<T> =
      PermissionsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { centreAdapter.permissionsAdapter.decode(it) }
    )
  }

  public fun permissions(id: String): Query<Permissions> = permissions(id) { permissions ->
    Permissions(
      permissions
    )
  }

  /**
   * Rows with a NULL `insertion_index` are skipped, so the index is read as non-null `Long`.
   * Results come in ascending index order, so centres inserted with indices 2, 0, 1 come back as
   * 0, 1, 2. Rows cleared by `prepareForIndex` stay hidden here until `insert` gives them an index
   * again or `trim` deletes them.
   */
  public fun <T : Any> all(mapper: (
    id: String,
    insertion_index: Long,
    name: String,
    profile_medium: Media,
    permissions: CentrePermissions?,
    tzdb_time_zone: java.util.TimeZone?,
    office_id: String?,
    administer: Boolean,
  ) -> T): Query<T> = Query(1_546_327_323, arrayOf("centre"), driver, "centre.sq", "all", """
  |SELECT centre."id", centre."insertion_index", centre."name", centre."profile_medium", centre."permissions", centre."tzdb_time_zone", centre."office_id", centre."administer"
  |FROM centre
  |WHERE insertion_index IS NOT NULL
  |ORDER BY centre.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      centreAdapter.profile_mediumAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { centreAdapter.permissionsAdapter.decode(it) },
      cursor.getString(5)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) },
      cursor.getString(6),
      cursor.getBoolean(7)!!
    )
  }

  public fun all(): Query<All> = all { id, insertion_index, name, profile_medium, permissions,
      tzdb_time_zone, office_id, administer ->
    All(
      id,
      insertion_index,
      name,
      profile_medium,
      permissions,
      tzdb_time_zone,
      office_id,
      administer
    )
  }

  /**
   * Unlike `all`, this has no `insertion_index` filter or ordering, so rows cleared by
   * `prepareForIndex` are included.
   */
  public fun <T : Any> timeZones(mapper: (id: String, tzdb_time_zone: java.util.TimeZone?) -> T):
      Query<T> = Query(1_994_940_276, arrayOf("centre"), driver, "centre.sq", "timeZones", """
  |SELECT centre.id, centre.tzdb_time_zone
  |FROM centre
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) }
    )
  }

  public fun timeZones(): Query<TimeZones> = timeZones { id, tzdb_time_zone ->
    TimeZones(
      id,
      tzdb_time_zone
    )
  }

  /**
   * The mapper receives null when the row's `tzdb_time_zone` column is NULL. When no centre has
   * the id, the query has no row at all.
   */
  public fun <T : Any> timeZone(id: String, mapper: (tzdb_time_zone: java.util.TimeZone?) -> T):
      Query<T> = TimeZoneQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) }
    )
  }

  public fun timeZone(id: String): Query<TimeZone> = timeZone(id) { tzdb_time_zone ->
    TimeZone(
      tzdb_time_zone
    )
  }

  /**
   * Selects the row whose `insertion_index` is 0. Between `prepareForIndex` and the `insert` that
   * sets index 0, this yields no row. `LIMIT 1` keeps a single row even if several share index 0.
   */
  public fun <T : Any> first(mapper: (
    id: String,
    insertion_index: Long?,
    name: String,
    profile_medium: Media,
    permissions: CentrePermissions?,
    tzdb_time_zone: java.util.TimeZone?,
    office_id: String?,
    administer: Boolean,
  ) -> T): Query<T> = Query(-33_589_334, arrayOf("centre"), driver, "centre.sq", "first", """
  |SELECT centre."id", centre."insertion_index", centre."name", centre."profile_medium", centre."permissions", centre."tzdb_time_zone", centre."office_id", centre."administer"
  |FROM centre
  |WHERE insertion_index = 0
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      centreAdapter.profile_mediumAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { centreAdapter.permissionsAdapter.decode(it) },
      cursor.getString(5)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) },
      cursor.getString(6),
      cursor.getBoolean(7)!!
    )
  }

  public fun first(): Query<Centre> = first { id, insertion_index, name, profile_medium, permissions,
      tzdb_time_zone, office_id, administer ->
    Centre(
      id,
      insertion_index,
      name,
      profile_medium,
      permissions,
      tzdb_time_zone,
      office_id,
      administer
    )
  }

  /**
   * A null id selects children with no matching centre rather than no children; see
   * AllChildrenQuery.
   */
  public fun <T : Any> allChildren(id: String?, mapper: (
    id_: String,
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

  public fun allChildren(id: String?): Query<Child> = allChildren(id) { id_, name, first_name,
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
   * Fails on `!!` only if the stored name is NULL; an unknown id simply gives no row.
   */
  public fun name(id: String): Query<String> = NameQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  public fun <T : Any> selectOfficeIdById(id: String, mapper: (office_id: String?) -> T):
      Query<T> = SelectOfficeIdByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun selectOfficeIdById(id: String): Query<SelectOfficeIdById> = selectOfficeIdById(id) {
      office_id ->
    SelectOfficeIdById(
      office_id
    )
  }

  /**
   * Reads column 0 as a Boolean through `getBoolean`; a NULL `administer` throws on `!!`.
   */
  public fun selectAdministerById(id: String): Query<Boolean> = SelectAdministerByIdQuery(id) { cursor
      ->
    cursor.getBoolean(0)!!
  }

  /**
   * Clears the index on every row without deleting any. Until `insert` sets an index again, those
   * rows disappear from `all` and `first` but are still returned by the by-id readers and
   * `timeZones`.
   */
  public fun prepareForIndex() {
    driver.execute(-1_833_373_654, """
    |UPDATE centre
    |SET insertion_index = NULL
    """.trimMargin(), 0)
    notifyQueries(-1_833_373_654) { emit ->
      emit("centre")
    }
  }

  /**
   * Upsert keyed on `id`: SQLite's `ON CONFLICT (id)` requires `id` to be unique, so by-id reads
   * match at most one row. An existing centre has every column overwritten, including
   * `insertion_index`, which is how a kept centre survives the next `trim`.
   */
  public fun insert(centre: Centre) {
    driver.execute(-950_747_905,
        """
    |INSERT INTO centre (id, insertion_index, name, profile_medium, permissions, tzdb_time_zone, office_id, administer)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    insertion_index=excluded.insertion_index,
    |    name=excluded.name,
    |    profile_medium=excluded.profile_medium,
    |    permissions=excluded.permissions,
    |    tzdb_time_zone=excluded.tzdb_time_zone,
    |    office_id=excluded.office_id,
    |    administer=excluded.administer
  """.trimMargin(), 8) {
          bindString(0, centre.id)
          // A Centre with a null `insertion_index` is stored with NULL, so `trim` will still
          // delete it.
          bindLong(1, centre.insertion_index)
          bindString(2, centre.name)
          bindString(3, centreAdapter.profile_mediumAdapter.encode(centre.profile_medium))
          // Nullable values are encoded only when present; otherwise NULL is bound.
          bindString(4, centre.permissions?.let { centreAdapter.permissionsAdapter.encode(it) })
          bindString(5, centre.tzdb_time_zone?.let { centreAdapter.tzdb_time_zoneAdapter.encode(it) })
          bindString(6, centre.office_id)
          bindBoolean(7, centre.administer)
        }
    notifyQueries(-950_747_905) { emit ->
      emit("centre")
    }
  }

  /**
   * Deletes every centre whose index is NULL, that is, those not re-inserted with an index since
   * `prepareForIndex`.
   */
  public fun trim() {
    driver.execute(692_078_568, """
    |DELETE FROM centre
    |WHERE insertion_index IS NULL
    """.trimMargin(), 0)
    // Although the statement names only `centre`, listeners on these other tables are notified
    // too, so queries over them re-run after a trim.
    notifyQueries(692_078_568) { emit ->
      emit("categoryCentre")
      emit("centre")
      emit("centreChild")
      emit("centreTeacher")
      emit("classroom")
      emit("evmeMex")
    }
  }

  /**
   * Listens on `child`, `centreChild` and `centre` because the result depends on rows in all three
   * tables.
   */
  private inner class AllChildrenQuery<out T : Any>(
    public val id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", "centreChild", "centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", "centreChild", "centre", listener = listener)
    }

    /**
     * The SQL text changes with `id` (`IS` vs `=`), so no fixed identifier is passed, unlike the
     * other queries. With a null id, `centre.id IS NULL` matches children that have no
     * `centreChild` row or whose link points to a missing centre, because the LEFT JOINs fill
     * those columns with NULL; `= NULL` would match nothing. Results follow `centreChild` rowid,
     * and a child linked to the same centre twice appears twice.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids"
    |FROM child
    |LEFT JOIN centreChild ON (
    |    centreChild.child_id = child.id
    |)
    |LEFT JOIN centre ON (
    |    centre.id = centreChild.centre_id
    |)
    |WHERE centre.id ${ if (id == null) "IS" else "=" } ?
    |ORDER BY centreChild.rowid
    """.trimMargin(), mapper, 1) {
      // Binds null when `id` is null, which pairs with the `IS` form above.
      bindString(0, id)
    }

    /**
     * Labels the query by its source file and query name.
     */
    override fun toString(): String = "centre.sq:allChildren"
  }

  /**
   * Matches by id only, so a centre cleared by `prepareForIndex` still returns its name.
   */
  private inner class NameQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(691_883_601, """
    |SELECT name
    |FROM centre
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:name"
  }

  /**
   * `LIMIT 1` is explicit here, though a unique `id` already allows at most one row.
   */
  private inner class PermissionsQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_123_265_534, """
    |SELECT permissions
    |FROM centre
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:permissions"
  }

  /**
   * There is no `insertion_index` condition, so `row` and `all` can disagree about whether a
   * centre exists after `prepareForIndex`.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_546_343_764, """
    |SELECT centre."id", centre."insertion_index", centre."name", centre."profile_medium", centre."permissions", centre."tzdb_time_zone", centre."office_id", centre."administer"
    |FROM centre
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:row"
  }

  private inner class SelectAdministerByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(998_223_004, """
    |SELECT administer
    |FROM centre
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:selectAdministerById"
  }

  /**
   * `office_id` is nullable, so the mapper receives the raw column without `!!`.
   */
  private inner class SelectOfficeIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(213_824_971, """
    |SELECT office_id
    |FROM centre
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:selectOfficeIdById"
  }

  /**
   * The column is returned as text and decoded in `timeZone`'s mapper, not here.
   */
  private inner class TimeZoneQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_459_667_745, """
    |SELECT tzdb_time_zone
    |FROM centre
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "centre.sq:timeZone"
  }
}
