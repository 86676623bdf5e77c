/*
 * Runs reads and writes over the valvoLia table and its link table valvoLiaValvoLia through a
 * SqlDriver. Each public read builds a Query from a private inner class, which binds the
 * arguments, runs a fixed SQL string under an integer identifier, and registers listeners on the
 * tables that SQL reads. Each read has a generic overload that takes a mapper over the raw
 * columns, and a plain overload whose mapper builds FindName or ValvoLia. The type column is
 * stored as a string and converted through valvoLiaAdapter.typeAdapter in both directions. Writes
 * call notifyQueries after they execute, so listening queries run again.
 */
package valvoLia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.LearningItemType

public class ValvoLiaQueries(
  driver: SqlDriver,
  private val valvoLiaAdapter: ValvoLia.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads only column 0. The name may be null, and an id with no row gives a cursor with no rows
   * rather than a null name.
   */
  public fun <T : Any> findName(id: String, mapper: (name: String?) -> T): Query<T> =
      FindNameQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun findName(id: String): Query<FindName> = findName(id) { name ->
    FindName(
      name
    )
  }

  /**
   * Column 0 (the id) is asserted non-null with !!, while columns 1 to 3 may be null. The type is
   * decoded only when a string is present, so a null type never reaches the adapter.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    name: String?,
    description: String?,
    type: LearningItemType?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)?.let { valvoLiaAdapter.typeAdapter.decode(it) }
    )
  }

  public fun row(id: String): Query<ValvoLia> = row(id) { id_, name, description, type ->
    ValvoLia(
      id_,
      name,
      description,
      type
    )
  }

  /**
   * Returns the tags linked as children of parent_id within centre_id, in the order of the link's
   * insertion_index.
   */
  public fun <T : Any> valvoLiaFolder(
    parent_id: String,
    centre_id: String,
    mapper: (
      id: String,
      name: String?,
      description: String?,
      type: LearningItemType?,
    ) -> T,
  ): Query<T> = ValvoLiaFolderQuery(parent_id, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)?.let { valvoLiaAdapter.typeAdapter.decode(it) }
    )
  }

  public fun valvoLiaFolder(parent_id: String, centre_id: String): Query<ValvoLia> =
      valvoLiaFolder(parent_id, centre_id) { id, name, description, type ->
    ValvoLia(
      id,
      name,
      description,
      type
    )
  }

  /**
   * Keeps only tags that are a child in some link in centre_id and whose name contains filter. For
   * example, the filter "ab" becomes the pattern "%ab%". A null name never matches LIKE, so
   * unnamed tags are left out.
   */
  public fun <T : Any> search(
    centre_id: String,
    filter: String,
    mapper: (
      id: String,
      name: String?,
      description: String?,
      type: LearningItemType?,
    ) -> T,
  ): Query<T> = SearchQuery(centre_id, filter) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)?.let { valvoLiaAdapter.typeAdapter.decode(it) }
    )
  }

  public fun search(centre_id: String, filter: String): Query<ValvoLia> = search(centre_id,
      filter) { id, name, description, type ->
    ValvoLia(
      id,
      name,
      description,
      type
    )
  }

  /**
   * Upserts by id. A new id inserts a row; an existing id has its name, description and type
   * overwritten with the given values, nulls included. The type is encoded only when it is
   * non-null.
   */
  public fun insert(valvoLia: ValvoLia) {
    driver.execute(421804357, """
    |INSERT INTO valvoLia (id, name, description, type)
    |VALUES (?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    name=excluded.name,
    |    description=excluded.description,
    |    type=excluded.type""".trimMargin(), 4) {
          bindString(0, valvoLia.id)
          bindString(1, valvoLia.name)
          bindString(2, valvoLia.description)
          bindString(3, valvoLia.type?.let { valvoLiaAdapter.typeAdapter.encode(it) })
        }
    // Subscribers to "valvoLia", including all four queries here, are re-run after the write.
    notifyQueries(421804357) { emit ->
      emit("valvoLia")
    }
  }

  /**
   * Deletes every tag not referenced by storyValvoLia, dorroTiaValvoLia, or a
   * valvoLiaValvoLia link whose insertion_index is non-null; links with a null index do not
   * keep a tag alive.
   */
  public fun trim() {
    // The LEFT JOINs keep every tag and fill the joined columns with NULL where no matching row
    // exists. The WHERE clause therefore selects exactly the tags with no match in any of the
    // three joins.
    driver.execute(1059986862, """
        |DELETE FROM valvoLia
        |WHERE id
        |IN (
        |  SELECT DISTINCT valvoLia.id
        |  FROM valvoLia
        |  LEFT JOIN storyValvoLia
        |    ON storyValvoLia.learning_tag_id = valvoLia.id
        |  LEFT JOIN dorroTiaValvoLia
        |    ON dorroTiaValvoLia.learning_tag_id = valvoLia.id
        |  LEFT JOIN valvoLiaValvoLia AS ltlt
        |    ON (ltlt.parent_id = valvoLia.id OR ltlt.child_id = valvoLia.id) AND ltlt.insertion_index IS NOT NULL
        |  WHERE
        |    storyValvoLia.learning_tag_id IS NULL AND
        |    dorroTiaValvoLia.learning_tag_id IS NULL AND
        |    ltlt.parent_id IS NULL AND
        |    ltlt.child_id IS NULL
        |)""".trimMargin(), 0)
    // Only "valvoLia" listeners are told, since this statement changes no other table.
    notifyQueries(1059986862) { emit ->
      emit("valvoLia")
    }
  }

  /**
   * Keeps the bound id and listens only on "valvoLia", which is the table name that insert and
   * trim emit.
   */
  private inner class FindNameQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("valvoLia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("valvoLia", listener = listener)
    }

    /**
     * The final 1 is the parameter count and matches the single bind at index 0. The integer
     * identifies this SQL text to the driver.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(405889904, """
    |SELECT name
    |FROM valvoLia
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    /**
     * Gives the .sq file and query label, which shows up when a Query is logged.
     */
    override fun toString(): String = "valvoLia.sq:findName"
  }

  /**
   * Listens the same way as FindNameQuery, but selects all four columns in the index order that
   * the row mappers read.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("valvoLia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("valvoLia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2112401102, """
    |SELECT valvoLia."id", valvoLia."name", valvoLia."description", valvoLia."type"
    |FROM valvoLia
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "valvoLia.sq:row"
  }

  private inner class ValvoLiaFolderQuery<out T : Any>(
    public val parent_id: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * This query also listens on valvoLiaValvoLia, because its result changes when links are
     * added, removed or reordered, not just when tags change.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("valvoLia", "valvoLiaValvoLia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("valvoLia", "valvoLiaValvoLia", listener = listener)
    }

    /**
     * Both filters sit in the join condition, so a tag survives only through a link that matches
     * both parent and centre. The parameters bind parent_id and then centre_id, following the
     * placeholder order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1376761118, """
    |SELECT valvoLia."id", valvoLia."name", valvoLia."description", valvoLia."type"
    |FROM valvoLia
    |INNER JOIN valvoLiaValvoLia
    |  ON (
    |    valvoLiaValvoLia.parent_id = ? AND
    |    valvoLiaValvoLia.child_id = valvoLia.id AND
    |    valvoLiaValvoLia.centre_id = ?
    |  )
    |ORDER BY insertion_index
    """.trimMargin(), mapper, 2) {
      bindString(0, parent_id)
      bindString(1, centre_id)
    }

    override fun toString(): String = "valvoLia.sq:valvoLiaFolder"
  }

  private inner class SearchQuery<out T : Any>(
    public val centre_id: String,
    public val filter: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the link table as well, because the centre filter in the join depends on the link
     * rows.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("valvoLia", "valvoLiaValvoLia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("valvoLia", "valvoLiaValvoLia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(699259956, """
    |SELECT valvoLia."id", valvoLia."name", valvoLia."description", valvoLia."type"
    |FROM valvoLia
    |INNER JOIN valvoLiaValvoLia
    |  ON (
    |    valvoLiaValvoLia.child_id = valvoLia.id AND
    |    valvoLiaValvoLia.centre_id = ?
    |  )
    |WHERE valvoLia.name LIKE ('%' || ? || '%')
    |GROUP BY valvoLia.id
    """.trimMargin(), mapper, 2) {
      // centre_id binds first because its placeholder appears in the join, before the LIKE
      // placeholder.
      bindString(0, centre_id)
      bindString(1, filter)
    }

    override fun toString(): String = "valvoLia.sq:search"
  }
}
