/*
 * Keeps an ordered list of valvoLia tags for each editor story, using link rows in
 * dorroTiaValvoLia. index joins these links to valvoLia and returns the tags in insertion order.
 * maxInsertionIndex reports the highest order slot, so a caller can place a new tag after it.
 * insert and delete change the links and then notify the dorroTiaValvoLia table, which makes both
 * live queries run again.
 */
package dorroTia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import valvoLia.data.ValvoLia
import renlabex.data.api.entity.LearningItemType

public class DorroTiaValvoLiaQueries(
  driver: SqlDriver,
  private val valvoLiaAdapter: ValvoLia.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor columns follow the SELECT order. The id is forced non-null with !!, so a null id would
   * throw. The type is decoded only when its string is present and otherwise stays null.
   */
  public fun <T : Any> index(editor_story_id: String, mapper: (
    id: String,
    name: String?,
    description: String?,
    type: LearningItemType?,
  ) -> T): Query<T> = IndexQuery(editor_story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)?.let { valvoLiaAdapter.typeAdapter.decode(it) }
    )
  }

  /**
   * This overload builds ValvoLia objects directly from the four columns.
   */
  public fun index(editor_story_id: String): Query<ValvoLia> = index(editor_story_id) { id,
      name, description, type ->
    ValvoLia(
      id,
      name,
      description,
      type
    )
  }

  /**
   * The result is never empty, because IFNULL turns the MAX of no rows into -1. A story with no
   * links gives -1, and max plus one gives 0. Links at 0, 1 and 4 give 4.
   */
  public fun maxInsertionIndex(editor_story_id: String): Query<Long> =
      MaxInsertionIndexQuery(editor_story_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * This works as an upsert on the (editor_story_id, learning_tag_id) pair. Inserting a pair that
   * already exists only overwrites its insertion_index, so a link is never duplicated.
   */
  public fun insert(dorroTiaValvoLia: DorroTiaValvoLia) {
    driver.execute(115756229,
        """
    |INSERT INTO dorroTiaValvoLia (editor_story_id, learning_tag_id, insertion_index)
    |VALUES (?, ?, ?)
    |ON CONFLICT (editor_story_id, learning_tag_id) DO UPDATE SET
    |    editor_story_id=excluded.editor_story_id,
    |    learning_tag_id=excluded.learning_tag_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 3) {
          bindString(0, dorroTiaValvoLia.editor_story_id)
          bindString(1, dorroTiaValvoLia.learning_tag_id)
          bindLong(2, dorroTiaValvoLia.insertion_index)
        }
    // The identifier passed here must match the one given to execute so listeners of
    // dorroTiaValvoLia queries are notified after the write.
    notifyQueries(115756229) { emit ->
      emit("dorroTiaValvoLia")
    }
  }

  /**
   * At most one row is removed, because the pair is unique. A pair that is missing deletes
   * nothing, but listeners are still notified.
   */
  public fun delete(editor_story_id: String, learning_tag_id: String) {
    driver.execute(-35909705, """
    |DELETE FROM dorroTiaValvoLia
    |WHERE editor_story_id = ? AND learning_tag_id = ?
    """.trimMargin(), 2) {
          bindString(0, editor_story_id)
          bindString(1, learning_tag_id)
        }
    notifyQueries(-35909705) { emit ->
      emit("dorroTiaValvoLia")
    }
  }

  /**
   * Listens on both valvoLia and dorroTiaValvoLia because the result joins them, so edits
   * to a tag's name or type also re-run this query.
   */
  private inner class IndexQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("valvoLia", "dorroTiaValvoLia", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("valvoLia", "dorroTiaValvoLia", listener = listener)
    }

    /**
     * Tags come back in insertion_index order; a link whose learning_tag_id has no valvoLia row
     * is dropped by the inner join.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1243206330,
        """
    |SELECT valvoLia."id", valvoLia."name", valvoLia."description", valvoLia."type"
    |FROM valvoLia
    |INNER JOIN dorroTiaValvoLia
    |  ON (
    |    dorroTiaValvoLia.editor_story_id = ? AND
    |    dorroTiaValvoLia.learning_tag_id = valvoLia.id
    |  )
    |ORDER BY dorroTiaValvoLia.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaValvoLia.sq:index"
  }

  /**
   * Listens only on dorroTiaValvoLia, since the maximum depends on that table alone.
   */
  private inner class MaxInsertionIndexQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("dorroTiaValvoLia", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("dorroTiaValvoLia", listener = listener)
    }

    /**
     * The aggregate always returns exactly one row, which is why the mapper can read column 0 with
     * !!.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1866692517,
        """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM dorroTiaValvoLia
    |WHERE editor_story_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaValvoLia.sq:maxInsertionIndex"
  }
}
