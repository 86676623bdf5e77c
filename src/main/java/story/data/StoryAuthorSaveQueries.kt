/*
 * Queries for the storyAuthorSave table, which keeps one row per story id with a save status and
 * an optional saved Story. Reads come back as Query objects that run their SQL when executed, and
 * that re-run for listeners whenever a table they name is notified. Writes go through the driver
 * and then notify storyAuthorSave, so every open query over that table refreshes. Status and story
 * values pass to and from the columns only through storyAuthorSaveAdapter: they are encoded to
 * text on write and decoded on read.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.Story
import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus

public class StoryAuthorSaveQueries(
  driver: SqlDriver,
  private val storyAuthorSaveAdapter: StoryAuthorSave.Adapter,
) : TransacterImpl(driver) {
  /**
   * Has no parameter, so it uses the library's plain Query; it lists the id of every row whatever
   * its status.
   */
  public fun descriptorsWhenUpdateSharedWith(): Query<String> = Query(-1203941577,
      arrayOf("storyAuthorSave"), driver, "storyAuthorSave.sq", "descriptorsWhenUpdateSharedWith",
      """
      |SELECT id
      |FROM storyAuthorSave
      """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The bound argument is the literal text "error", compared with the status column as stored, so
   * it matches only rows whose status encodes to exactly that text.
   */
  public fun descriptorsWhenUpdateSharedWithErrord(): Query<String> = IdQuery("error", 1437021118,
      "descriptorsWhenUpdateSharedWithErrord", """
      |SELECT id
      |FROM storyAuthorSave
      |WHERE status = ?
      """.trimMargin(), "storyAuthorSave") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * A NULL saved_story reaches the mapper as a null Story, while a NULL id or status throws at the
   * !!.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    status: StoryAuthorSaveStatus,
    saved_story: Story?,
  ) -> T): Query<T> = IdQuery(id, 1882675301, "row", """
    |SELECT storyAuthorSave."id", storyAuthorSave."status", storyAuthorSave."saved_story"
    |FROM storyAuthorSave
    |WHERE id = ?
    """.trimMargin(), "storyAuthorSave") { cursor ->
    mapper(
      cursor.getString(0)!!,
      storyAuthorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let { storyAuthorSaveAdapter.saved_storyAdapter.decode(it) }
    )
  }

  /**
   * Passing the StoryAuthorSave constructor as the mapper returns the table's own row type.
   */
  public fun row(id: String): Query<StoryAuthorSave> = row(id, ::StoryAuthorSave)

  public fun status(id: String): Query<StoryAuthorSaveStatus> = IdQuery(id, -630846230, "status", """
    |SELECT status
    |FROM storyAuthorSave
    |WHERE id = ?
    """.trimMargin(), "storyAuthorSave") { cursor ->
    storyAuthorSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The save row joined with its story and the author the story now has; a story whose author row
   * is gone is left out.
   */
  public fun storyAuthorUpdateRequestInfo(id: String): Query<StoryAuthorUpdateRequestInfo> = IdQuery(id,
      -75542106, "storyAuthorUpdateRequestInfo", """
    |SELECT
    |    storyAuthorSave."id", storyAuthorSave."status", storyAuthorSave."saved_story",
    |    story.id AS story_id, story.centre_id, storyAuthor.teacher_id
    |FROM storyAuthorSave
    |INNER JOIN story
    |    ON story.id = storyAuthorSave.id
    |INNER JOIN storyAuthor
    |    ON story.id = storyAuthor.story_id
    |WHERE
    |    storyAuthorSave.id = ?
    """.trimMargin(), "storyAuthorSave", "story", "storyAuthor") { cursor ->
    StoryAuthorUpdateRequestInfo(
      cursor.getString(0)!!,
      storyAuthorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let { storyAuthorSaveAdapter.saved_storyAdapter.decode(it) },
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!
    )
  }

  /**
   * Every save row but the cancelled ones, with the status it has.
   */
  public fun pendingStoryAuthorUpdateRequestInfo(): Query<PendingStoryAuthorUpdateRequestInfo> = IdQuery("cancel",
      -1788251490, "pendingStoryAuthorUpdateRequestInfo", """
  |SELECT
  |    story.id AS story_id,
  |    storyAuthorSave.status AS save_status
  |FROM storyAuthorSave
  |INNER JOIN story
  |    ON story.id = storyAuthorSave.id
  |WHERE
  |    storyAuthorSave.status != ?
  """.trimMargin(), "story", "storyAuthorSave") { cursor ->
    PendingStoryAuthorUpdateRequestInfo(
      cursor.getString(0)!!,
      storyAuthorSaveAdapter.statusAdapter.decode(cursor.getString(1)!!)
    )
  }

  /**
   * Inserts the row or, when the id already exists, overwrites status and saved_story in place;
   * two calls for one id leave a single row holding the later values.
   */
  public fun upsert(storyAuthorSave: StoryAuthorSave) {
    driver.execute(-1456109213, """
        |INSERT INTO storyAuthorSave (id, status, saved_story)
        |VALUES (?, ?, ?)
        |ON CONFLICT(id) DO UPDATE SET
        |    id=excluded.id,
        |    status=excluded.status,
        |    saved_story=excluded.saved_story
        """.trimMargin(), 3) {
          bindString(0, storyAuthorSave.id)
          bindString(1, storyAuthorSaveAdapter.statusAdapter.encode(storyAuthorSave.status))
          // A null story binds SQL NULL without going through the adapter.
          bindString(2, storyAuthorSave.saved_story?.let { storyAuthorSaveAdapter.saved_storyAdapter.encode(it) })
        }
    // Emitting "storyAuthorSave" wakes every query that listed the table, including the joins over
    // story and storyAuthor.
    notifyQueries(-1456109213) { emit ->
      emit("storyAuthorSave")
    }
  }

  /**
   * The delete notifies listeners even when no row had this id.
   */
  public fun delete(id: String) {
    driver.execute(2033146742, """
        |DELETE FROM storyAuthorSave
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    notifyQueries(2033146742) { emit ->
      emit("storyAuthorSave")
    }
  }

  /**
   * Parameters bind in the order they appear in the SQL: status at 0, then id at 1.
   */
  public fun updateStatus(status: StoryAuthorSaveStatus, id: String) {
    driver.execute(-923775630, """
        |UPDATE storyAuthorSave
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, storyAuthorSaveAdapter.statusAdapter.encode(status))
          bindString(1, id)
        }
    notifyQueries(-923775630) { emit ->
      emit("storyAuthorSave")
    }
  }

  /**
   * A query with one text parameter, re-run by its listeners when any of [tables] changes.
   */
  private inner class IdQuery<out T : Any>(
    private val argument: String,
    private val identifier: Int,
    private val label: String,
    private val sql: String,
    private vararg val tables: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers the listener on every table given, so the join queries also refresh when story or
     * storyAuthor change.
     */
    override fun addListener(listener: Listener) {
      driver.addListener(*tables, listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener(*tables, listener = listener)
    }

    /**
     * Binds the single argument at index 0; the 1 tells the driver that one parameter is expected.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(identifier, sql, mapper, 1) {
          bindString(0, argument)
        }

    /**
     * For the row query this gives "storyAuthorSave.sq:row".
     */
    override fun toString(): String = "storyAuthorSave.sq:$label"
  }
}
