/*
 * Wraps the storySharedEducationContributorSave table, which tracks a save status and an optional
 * saved Story for each id, with typed reads and writes on a SQLDelight driver. Reads return Query
 * objects whose cursor lambdas decode the status and saved_story columns through the supplied
 * adapter. Two read queries also join the story and storySharedEducationContributor tables and
 * collapse contributor teacher ids into a JSON array string. Every write runs one statement and
 * then notifies listeners registered on this table, so live queries over it re-run.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.Story
import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus

/**
 * The adapter converts status to and from its stored string and saved_story to and from a string
 * column; each read and write here goes through it.
 */
public class StorySharedEducationContributorSaveQueries(
  driver: SqlDriver,
  private val storySharedEducationContributorSaveAdapter: StorySharedEducationContributorSave.Adapter,
) : TransacterImpl(driver) {
  /**
   * Lists every id in the table whatever its status; the result is not ordered by the SQL.
   */
  public fun descriptorsWhenUpdateSharedWith(): Query<String> = Query(-542085519,
      arrayOf("storySharedEducationContributorSave"), driver,
      "storySharedEducationContributorSave.sq", "descriptorsWhenUpdateSharedWith",
      """
      |SELECT id
      |FROM storySharedEducationContributorSave
      """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Same as the query above, but keeps only rows whose stored status string is 'error'.
   */
  public fun descriptorsWhenUpdateSharedWithErrord(): Query<String> = Query(520122669,
      arrayOf("storySharedEducationContributorSave"), driver,
      "storySharedEducationContributorSave.sq", "descriptorsWhenUpdateSharedWithErrord",
      """
      |SELECT id
      |FROM storySharedEducationContributorSave
      |WHERE status = 'error'
      """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The cursor columns come in SELECT order (id, status, saved_story); a null saved_story column
   * skips decoding and is passed to the mapper as null.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    status: StorySharedEducationContributorSaveStatus,
    saved_story: Story?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      storySharedEducationContributorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let {
          storySharedEducationContributorSaveAdapter.saved_storyAdapter.decode(it) }
    )
  }

  public fun row(id: String): Query<StorySharedEducationContributorSave> = row(id, ::StorySharedEducationContributorSave)

  /**
   * The query has one row at most for a given id, and none when the id is not in the table.
   */
  public fun status(id: String): Query<StorySharedEducationContributorSaveStatus> = StatusQuery(id) { cursor ->
    storySharedEducationContributorSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Columns 3 to 5 come from the joined query: story_id and teacher_ids are read as non-null,
   * while centre_id may be null.
   */
  public fun <T : Any> storyShareWithRequestInfo(id: String, mapper: (
    id: String,
    status: StorySharedEducationContributorSaveStatus,
    saved_story: Story?,
    story_id: String,
    centre_id: String?,
    teacher_ids: String,
  ) -> T): Query<T> = StoryShareWithRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      storySharedEducationContributorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let {
          storySharedEducationContributorSaveAdapter.saved_storyAdapter.decode(it) },
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!
    )
  }

  public fun storyShareWithRequestInfo(id: String): Query<StoryShareWithRequestInfo> = storyShareWithRequestInfo(id) { id_, status, saved_story, story_id, centre_id, teacher_ids ->
    StoryShareWithRequestInfo(
      id_,
      status,
      saved_story,
      story_id,
      centre_id,
      teacher_ids
    )
  }

  /**
   * A save row is skipped when its status is 'cancel' or when no story row has its id (inner
   * join). Contributors are grouped per save id into a JSON array, so teacher ids a, a, b give
   * [{"id":"a"},{"id":"b"}] after DISTINCT, and a story with no contributor gives '[]'.
   */
  public fun <T : Any> pendingStoryShareWithRequestInfo(mapper: (
    story_id: String,
    save_status: StorySharedEducationContributorSaveStatus,
    teacher_ids: String,
  ) -> T): Query<T> = Query(-123620777, arrayOf("story", "storySharedEducationContributorSave",
      "storySharedEducationContributor"), driver, "storySharedEducationContributorSave.sq",
      "pendingStoryShareWithRequestInfo", """
  |SELECT
  |    story.id AS story_id,
  |    storySharedEducationContributorSave.status AS save_status,
  |    CASE WHEN storySharedEducationContributor.teacher_id IS NULL THEN '[]'
  |        ELSE
  |            json_group_array(DISTINCT json_object(
  |                'id', storySharedEducationContributor.teacher_id))
  |        END AS teacher_ids
  |FROM storySharedEducationContributorSave
  |INNER JOIN story
  |    ON story.id = storySharedEducationContributorSave.id
  |LEFT JOIN storySharedEducationContributor
  |    ON story.id = storySharedEducationContributor.story_id
  |WHERE
  |    storySharedEducationContributorSave.status != 'cancel'
  |GROUP BY
  |    storySharedEducationContributorSave.id
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      storySharedEducationContributorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)!!
    )
  }

  public fun pendingStoryShareWithRequestInfo(): Query<PendingStoryShareWithRequestInfo> = pendingStoryShareWithRequestInfo { story_id, save_status, teacher_ids ->
    PendingStoryShareWithRequestInfo(
      story_id,
      save_status,
      teacher_ids
    )
  }

  /**
   * Inserts a new row, or on an id clash overwrites status and saved_story with the values just
   * bound, so one call covers both create and replace.
   */
  public fun upsert(storySharedEducationContributorSave: StorySharedEducationContributorSave) {
    driver.execute(1718084272, """
        |INSERT INTO storySharedEducationContributorSave (id, status, saved_story)
        |VALUES (?, ?, ?)
        |ON CONFLICT(id) DO UPDATE SET
        |    id=excluded.id,
        |    status=excluded.status,
        |    saved_story=excluded.saved_story
        """.trimMargin(), 3) {
          bindString(0, storySharedEducationContributorSave.id)
          bindString(1, storySharedEducationContributorSaveAdapter.statusAdapter.encode(storySharedEducationContributorSave.status))
          // A null saved_story is bound as SQL NULL, which clears any story stored on an existing
          // row.
          bindString(2, storySharedEducationContributorSave.saved_story?.let { storySharedEducationContributorSaveAdapter.saved_storyAdapter.encode(it) })
        }
    // Notifies after the statement has run, so listening queries on this table re-run and read the
    // new data.
    notifyQueries(1718084272) { emit ->
      emit("storySharedEducationContributorSave")
    }
  }

  /**
   * Deleting an id that is absent changes no row, but listeners are still notified.
   */
  public fun delete(id: String) {
    driver.execute(1221021484, """
        |DELETE FROM storySharedEducationContributorSave
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    notifyQueries(1221021484) { emit ->
      emit("storySharedEducationContributorSave")
    }
  }

  /**
   * Rewrites only the status; saved_story is kept, and an unknown id updates nothing.
   */
  public fun updateStatus(status: StorySharedEducationContributorSaveStatus, id: String) {
    driver.execute(81223388, """
        |UPDATE storySharedEducationContributorSave
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, storySharedEducationContributorSaveAdapter.statusAdapter.encode(status))
          bindString(1, id)
        }
    notifyQueries(81223388) { emit ->
      emit("storySharedEducationContributorSave")
    }
  }

  /**
   * Backs row(id) and keeps the id so each execution binds it; it listens only to this table,
   * which is the only one its SQL reads.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("storySharedEducationContributorSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("storySharedEducationContributorSave", listener = listener)
    }

    /**
     * Column order here must match the indexes read by the mapper in row: 0 id, 1 status, 2
     * saved_story.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(771508217, """
    |SELECT storySharedEducationContributorSave."id", storySharedEducationContributorSave."status", storySharedEducationContributorSave."saved_story"
    |FROM storySharedEducationContributorSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "storySharedEducationContributorSave.sq:row"
  }

  /**
   * Backs status(id); it works like RowQuery but selects only the status column, which the mapper
   * reads at index 0.
   */
  private inner class StatusQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("storySharedEducationContributorSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("storySharedEducationContributorSave", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1663998323, """
    |SELECT status
    |FROM storySharedEducationContributorSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "storySharedEducationContributorSave.sq:status"
  }

  private inner class StoryShareWithRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on all three tables the SQL reads, so a change to a story or a contributor also
     * refreshes this result.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("storySharedEducationContributorSave", "story", "storySharedEducationContributor",
          listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("storySharedEducationContributorSave", "story",
          "storySharedEducationContributor", listener = listener)
    }

    /**
     * The WHERE on one id plus GROUP BY yields at most one row, with contributors folded into
     * teacher_ids as in the pending query.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1147950796, """
    |SELECT
    |    storySharedEducationContributorSave."id", storySharedEducationContributorSave."status", storySharedEducationContributorSave."saved_story",
    |    story.id AS story_id, story.centre_id,
    |    CASE WHEN storySharedEducationContributor.teacher_id IS NULL THEN '[]'
    |        ELSE
    |            json_group_array(DISTINCT json_object(
    |                'id', storySharedEducationContributor.teacher_id))
    |        END AS teacher_ids
    |FROM storySharedEducationContributorSave
    |INNER JOIN story
    |    ON story.id = storySharedEducationContributorSave.id
    |LEFT JOIN storySharedEducationContributor
    |    ON story.id = storySharedEducationContributor.story_id
    |WHERE
    |    storySharedEducationContributorSave.id = ?
    |GROUP BY
    |    storySharedEducationContributorSave.id
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "storySharedEducationContributorSave.sq:storyShareWithRequestInfo"
  }
}
