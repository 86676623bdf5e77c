/*
 * Wraps the temporaryFile table in SQLDelight calls. Reads return lazy Query objects whose cursor
 * lambdas map columns 0–4 into a caller's mapper or a TemporaryFile. Writes run through
 * driver.execute and then notifyQueries with "temporaryFile", the same key every query registers
 * its listeners under, so any insert, delete or mark tells all live queries here to re-run.
 * Removal is two-step: rows are flagged marked_for_death, one by one or by the next_app_launch
 * scope, and can then be listed by markedForDeath and removed by id with delete.
 */
package temporaryFile.data

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import renlabex.data.service.file.TemporaryFileLifetimeScope

public class TemporaryFileQueries(
  driver: SqlDriver,
  private val temporaryFileAdapter: TemporaryFile.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column positions must match the SELECT in RowQuery; mime_type is the only column read as
   * nullable, so a NULL in any other column makes the !! throw.
   */
  public fun <T : Any> row(id: Long, mapper: (
    id: Long,
    path_component: String,
    mime_type: String?,
    scope: TemporaryFileLifetimeScope,
    marked_for_death: Boolean,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      temporaryFileAdapter.scopeAdapter.decode(cursor.getString(3)!!),
      cursor.getBoolean(4)!!
    )
  }

  public fun row(id: Long): Query<TemporaryFile> = row(id) { id_, path_component, mime_type,
      scope, marked_for_death ->
    TemporaryFile(
      id_,
      path_component,
      mime_type,
      scope,
      marked_for_death
    )
  }

  /**
   * The table array given to Query is what ties this query's listeners to the notifyQueries calls
   * of the write methods.
   */
  public fun <T : Any> markedForDeath(mapper: (
    id: Long,
    path_component: String,
    mime_type: String?,
    scope: TemporaryFileLifetimeScope,
    marked_for_death: Boolean,
  ) -> T): Query<T> = Query(925713891, arrayOf("temporaryFile"), driver, "temporaryFile.sq",
      "markedForDeath",
      "SELECT temporaryFile.\"id\", temporaryFile.\"path_component\", temporaryFile.\"mime_type\", temporaryFile.\"scope\", temporaryFile.\"marked_for_death\"\nFROM temporaryFile\nWHERE marked_for_death = TRUE") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      temporaryFileAdapter.scopeAdapter.decode(cursor.getString(3)!!),
      cursor.getBoolean(4)!!
    )
  }

  public fun markedForDeath(): Query<TemporaryFile> = markedForDeath { id, path_component,
      mime_type, scope, marked_for_death ->
    TemporaryFile(
      id,
      path_component,
      mime_type,
      scope,
      marked_for_death
    )
  }

  /**
   * Yields a count, not an id: COUNT(id) without GROUP BY always returns exactly one row, 0 when
   * nothing matches. The pattern is bound as given, so the caller must add any % or _ wildcards.
   */
  public fun filesOfNameLike(path_component: String): Query<Long> = FilesOfNameLikeQuery(path_component) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * LIMIT 1 gives at most one id, or no row when nothing matches; with no ORDER BY, which matching
   * row comes back is not fixed.
   */
  public fun filesOfPathComponentLike(path_component: String): Query<Long> =
      FilesOfPathComponentLikeQuery(path_component) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * last_insert_rowid is per connection, so this only returns the new row's id when run on the
   * same connection right after insertTemporaryFile, for example inside one transaction. It
   * registers no table, so it is never re-run by notifications.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(475777018, driver, "temporaryFile.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insertTemporaryFile(
    path_component: String,
    mime_type: String?,
    scope: TemporaryFileLifetimeScope,
    marked_for_death: Boolean,
  ) {
    driver.execute(-1502130616,
        """
    |INSERT INTO temporaryFile(path_component, mime_type, scope, marked_for_death)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          // The index runs 0 to 3 in the order of the VALUES column list, so binds must stay in
          // that order.
          var parameterIndex = 0
          bindString(parameterIndex++, path_component)
          bindString(parameterIndex++, mime_type)
          // deleteNextAppLaunch compares against the literal 'next_app_launch', so it only matches
          // rows whose scope the adapter encodes to exactly that text.
          bindString(parameterIndex++, temporaryFileAdapter.scopeAdapter.encode(scope))
          bindBoolean(parameterIndex++, marked_for_death)
        }
    notifyQueries(-1502130616) { emit ->
      emit("temporaryFile")
    }
  }

  /**
   * An id with no row deletes nothing but still notifies listeners.
   */
  public fun delete(id: Long) {
    driver.execute(1421295639, """
    |DELETE FROM temporaryFile
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(1421295639) { emit ->
      emit("temporaryFile")
    }
  }

  /**
   * Setting the flag twice has no further effect; the row stays until delete removes it.
   */
  public fun markFileForDeath(id: Long) {
    driver.execute(-1347814496, """
    |UPDATE temporaryFile
    |SET marked_for_death = TRUE
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(-1347814496) { emit ->
      emit("temporaryFile")
    }
  }

  /**
   * Only flags matching rows; no row is removed here.
   */
  public fun deleteNextAppLaunch() {
    driver.execute(-11079510,
        """
    |UPDATE temporaryFile
    |SET marked_for_death = TRUE
    |WHERE scope = 'next_app_launch'
    """.trimMargin(), 0)
    notifyQueries(-11079510) { emit ->
      emit("temporaryFile")
    }
  }

  /**
   * The id is bound on each execute, so re-running after a notification re-reads the same row, or
   * gets no row once it has been deleted.
   */
  private inner class RowQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("temporaryFile", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("temporaryFile", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(177534702,
        """
    |SELECT temporaryFile."id", temporaryFile."path_component", temporaryFile."mime_type", temporaryFile."scope", temporaryFile."marked_for_death"
    |FROM temporaryFile
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "temporaryFile.sq:row"
  }

  /**
   * Same listener wiring as RowQuery; only the SQL and the bound pattern differ.
   */
  private inner class FilesOfNameLikeQuery<out T : Any>(
    public val path_component: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("temporaryFile", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("temporaryFile", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2066515804,
        """
    |SELECT COUNT(id)
    |FROM temporaryFile
    |WHERE path_component LIKE ?
    """.trimMargin(), mapper, 1) {
      bindString(0, path_component)
    }

    override fun toString(): String = "temporaryFile.sq:filesOfNameLike"
  }

  /**
   * Same listener wiring as RowQuery; it returns ids, where FilesOfNameLikeQuery returns a count.
   */
  private inner class FilesOfPathComponentLikeQuery<out T : Any>(
    public val path_component: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("temporaryFile", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("temporaryFile", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-494170003,
        """
    |SELECT id
    |FROM temporaryFile
    |WHERE path_component LIKE ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, path_component)
    }

    override fun toString(): String = "temporaryFile.sq:filesOfPathComponentLike"
  }
}
