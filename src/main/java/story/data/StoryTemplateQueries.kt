/*
 * Reads and writes the storyTemplate table through the SqlDriver, turning rows into typed values
 * with the adapter for type and snapshot_medium. Two read queries exist: one lists a centre's
 * templates in insertion_index order, and one runs a full-text match on name in storyTemplateFts,
 * joins the hits back to storyTemplate and ranks them by bm25. Writes follow a mark-and-sweep
 * order: prepareForInsertion clears insertion_index for a centre, insert upserts rows with fresh
 * indexes, and trim deletes rows still left null. Each write notifies listeners of both
 * storyTemplate and storyTemplateFts, so live Query objects on either table re-run.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media

public class StoryTemplateQueries(
  driver: SqlDriver,
  private val storyTemplateAdapter: StoryTemplate.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 6, in the SELECT order of IndexAtCentreQuery. All are
   * asserted non-null except snapshot_medium. A null snapshot_medium stays null and never reaches
   * the adapter.
   */
  public fun <T : Any> indexAtCentre(centre_id: String, mapper: (
    id: String,
    centre_id: String,
    name: String,
    type: StoryTemplateType,
    snapshot_medium: Media?,
    is_active: Boolean,
    insertion_index: Long,
  ) -> T): Query<T> = IndexAtCentreQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      storyTemplateAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { storyTemplateAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getBoolean(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun indexAtCentre(centre_id: String): Query<IndexAtCentre> = indexAtCentre(centre_id) { id, centre_id_, name, type, snapshot_medium, is_active, insertion_index ->
    IndexAtCentre(
      id,
      centre_id_,
      name,
      type,
      snapshot_medium,
      is_active,
      insertion_index
    )
  }

  /**
   * Unlike indexAtCentre, name and insertion_index may be null here. When present, name is the
   * highlighted text from the FTS table, not the plain stored name.
   */
  public fun <T : Any> searchInCentre(
    filter: String,
    centre_id: String,
    mapper: (
      id: String,
      centre_id: String,
      name: String?,
      type: StoryTemplateType,
      snapshot_medium: Media?,
      is_active: Boolean,
      insertion_index: Long?,
    ) -> T
  ): Query<T> = SearchInCentreQuery(filter, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      storyTemplateAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { storyTemplateAdapter.snapshot_mediumAdapter.decode(it) },
      cursor.getBoolean(5)!!,
      cursor.getLong(6)
    )
  }

  public fun searchInCentre(filter: String, centre_id: String): Query<SearchInCentre> =
      searchInCentre(filter, centre_id) { id, centre_id_, name, type, snapshot_medium, is_active,
      insertion_index ->
    SearchInCentre(
      id,
      centre_id_,
      name,
      type,
      snapshot_medium,
      is_active,
      insertion_index
    )
  }

  /**
   * Clearing the index hides every row of this centre from indexAtCentre until insert sets a new
   * index. Any row not re-inserted is then removed by trim.
   */
  public fun prepareForInsertion(centre_id: String) {
    driver.execute(388742087, """
        |UPDATE storyTemplate
        |SET insertion_index = NULL
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
          bindString(0, centre_id)
        }
    // storyTemplateFts is emitted as well, so searchInCentre listeners re-run, not only
    // indexAtCentre ones.
    notifyQueries(388742087) { emit ->
      emit("storyTemplate")
      emit("storyTemplateFts")
    }
  }

  /**
   * This is an upsert keyed on (id, centre_id): an existing pair has every column overwritten,
   * including insertion_index, so re-inserting after prepareForInsertion marks the row as current
   * again.
   */
  public fun insert(storyTemplate: StoryTemplate) {
    driver.execute(549139263, """
        |INSERT INTO storyTemplate (id, centre_id, name, type, snapshot_medium, is_active, insertion_index)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT(id, centre_id) DO UPDATE SET
        |  id=excluded.id,
        |  centre_id=excluded.centre_id,
        |  name=excluded.name,
        |  type=excluded.type,
        |  snapshot_medium=excluded.snapshot_medium,
        |  is_active=excluded.is_active,
        |  insertion_index=excluded.insertion_index
        """.trimMargin(), 7) {
          bindString(0, storyTemplate.id)
          bindString(1, storyTemplate.centre_id)
          bindString(2, storyTemplate.name)
          bindString(3, storyTemplateAdapter.typeAdapter.encode(storyTemplate.type))
          // A null snapshot_medium is bound as SQL NULL without calling the adapter.
          bindString(4, storyTemplate.snapshot_medium?.let { storyTemplateAdapter.snapshot_mediumAdapter.encode(it) })
          bindBoolean(5, storyTemplate.is_active)
          // A null insertion_index here leaves the row hidden from indexAtCentre and deletable by
          // trim.
          bindLong(6, storyTemplate.insertion_index)
        }
    notifyQueries(549139263) { emit ->
      emit("storyTemplate")
      emit("storyTemplateFts")
    }
  }

  /**
   * This has no centre filter, so it deletes rows with a null insertion_index in every centre.
   * Rows cleared by prepareForInsertion for any centre and not re-inserted are all removed.
   */
  public fun trim() {
    driver.execute(-1974514136, """
        |DELETE FROM storyTemplate
        |WHERE insertion_index IS NULL
        """.trimMargin(), 0)
    notifyQueries(-1974514136) { emit ->
      emit("storyTemplate")
      emit("storyTemplateFts")
    }
  }

  private inner class IndexAtCentreQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only storyTemplate is watched, but every write in this class emits that table, so each one
     * triggers a re-run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("storyTemplate", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("storyTemplate", listener = listener)
    }

    /**
     * Rows with a null index are excluded, and the rest are sorted ascending by the indexes that
     * insert stored.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1845347430, """
    |SELECT storyTemplate."id", storyTemplate."centre_id", storyTemplate."name", storyTemplate."type", storyTemplate."snapshot_medium", storyTemplate."is_active", storyTemplate."insertion_index"
    |FROM storyTemplate
    |WHERE
    |    centre_id = ? AND
    |    insertion_index IS NOT NULL
    |ORDER BY storyTemplate.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "storyTemplate.sq:indexAtCentre"
  }

  private inner class SearchInCentreQuery<out T : Any>(
    public val filter: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Both tables are watched, since the query reads the FTS table for matching and
      // storyTemplate for the other columns.
      driver.addListener("storyTemplate", "storyTemplateFts", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("storyTemplate", "storyTemplateFts", listener = listener)
    }

    /**
     * The inner select matches name and wraps matched terms of FTS column 1 in <b> and </b>. In
     * SQLite a LIMIT of -1 means no limit. A lower bm25 score means a better match, so ASC puts
     * the best hits first. The join keeps only hits in the given centre, and GROUP BY collapses
     * FTS rows that share an id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1486209966, """
    |SELECT
    |  storyTemplate.id,
    |  storyTemplate.centre_id,
    |  fts_name AS name,
    |  storyTemplate.type,
    |  storyTemplate.snapshot_medium,
    |  storyTemplate.is_active,
    |  storyTemplate.insertion_index
    |FROM (
    |  SELECT
    |    id AS fts_id,
    |    highlight(
    |      storyTemplateFts,
    |      1,
    |      '<b>',
    |      '</b>') AS fts_name,
    |    bm25(storyTemplateFts) AS fts_bm25
    |  FROM storyTemplateFts
    |  WHERE name MATCH ?
    |  LIMIT -1 OFFSET 0
    |)
    |INNER JOIN storyTemplate
    |  ON (
    |    storyTemplate.id = fts_id AND
    |    storyTemplate.centre_id = ?
    |  )
    |GROUP BY storyTemplate.id
    |ORDER BY fts_bm25 ASC
    """.trimMargin(), mapper, 2) {
      // The filter is bound unchanged as a MATCH expression, so FTS query syntax inside it takes
      // effect. Malformed syntax makes SQLite raise an error when the query runs.
      bindString(0, filter)
      bindString(1, centre_id)
    }

    override fun toString(): String = "storyTemplate.sq:searchInCentre"
  }
}
