/*
 * Keeps the media upload ids attached to each editor story in dorroTiaMediaUpload. There are three
 * live reads: a count per story, the ids for one story, and ids across several stories. The last
 * matches either dorroTia ids or their story_id values through a join with dorroTia. insert adds
 * one row and notifies "dorroTiaMediaUpload", so every listening query re-runs. Only
 * mediaUploadsIn also watches "dorroTia", since it is the only read that touches that table.
 */
package dorroTia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DorroTiaMediaUploadQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * COUNT(*) always yields exactly one row, so the non-null assertion holds. A story with no
   * uploads gives 0.
   */
  public fun count(editor_story_id: String): Query<Long> = CountQuery(editor_story_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * An upload matches if its story's id is in dorroTiaIds or that story's story_id is in storyIds.
   */
  public fun mediaUploadsIn(dorroTiaIds: Collection<String>, storyIds: Collection<String>):
      Query<Long> = MediaUploadsInQuery(dorroTiaIds, storyIds) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads dorroTiaMediaUpload alone, so it also returns uploads whose editor_story_id has no
   * dorroTia row. mediaUploadsIn would drop those.
   */
  public fun mediaUploadsFor(editor_story_id: String): Query<Long> =
      MediaUploadsForQuery(editor_story_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * There is no ON CONFLICT clause here, so unlike the child link insert, a conflicting row is not
   * merged into an existing one.
   */
  public fun insert(dorroTiaMediaUpload: DorroTiaMediaUpload): Unit {
    driver.execute(1636250862, """
        |INSERT INTO dorroTiaMediaUpload (editor_story_id, media_upload_id)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, dorroTiaMediaUpload.editor_story_id)
          bindLong(1, dorroTiaMediaUpload.media_upload_id)
        }
    notifyQueries(1636250862) { emit ->
      emit("dorroTiaMediaUpload")
    }
  }

  /**
   * Reads only dorroTiaMediaUpload, so it listens on that one table.
   */
  private inner class CountQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaMediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-91274182, """
    |SELECT COUNT(*)
    |FROM dorroTiaMediaUpload
    |WHERE editor_story_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaMediaUpload.sq:count"
  }

  private inner class MediaUploadsInQuery<out T : Any>(
    public val dorroTiaIds: Collection<String>,
    public val storyIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on "dorroTia", because a change to story_id can change which uploads match.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaMediaUpload", "dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaMediaUpload", "dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds one placeholder per element, so the SQL text depends on both collection sizes.
      val dorroTiaIdsIndexes = createArguments(count = dorroTiaIds.size)
      val storyIdsIndexes = createArguments(count = storyIds.size)
      // The identifier is null because the statement text changes with the list sizes, so no fixed
      // id can name it. With 2 dorroTia ids and 3 story ids there are 5 arguments: slots 0 and 1
      // take the dorroTia ids, and slots 2 to 4 take the story ids.
      return driver.executeQuery(null, """
          |SELECT dorroTiaMediaUpload.media_upload_id AS id
          |FROM dorroTiaMediaUpload
          |INNER JOIN dorroTia
          |    ON dorroTia.id = dorroTiaMediaUpload.editor_story_id
          |WHERE
          |    dorroTia.id IN $dorroTiaIdsIndexes
          |    OR
          |    dorroTia.story_id IN $storyIdsIndexes
          """.trimMargin(), mapper, dorroTiaIds.size + storyIds.size) {
            dorroTiaIds.forEachIndexed { index, editor_story_id ->
              bindString(index, editor_story_id)
             }
            // The offset by dorroTiaIds.size keeps story ids in the slots after the first IN
            // list.
            storyIds.forEachIndexed { index, story_id ->
              bindString(index + dorroTiaIds.size, story_id )
             }
          }
    }

    override fun toString(): String = "dorroTiaMediaUpload.sq:mediaUploadsIn"
  }

  /**
   * Like CountQuery, it has one table and therefore one listener.
   */
  private inner class MediaUploadsForQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaMediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-582977210, """
    |SELECT media_upload_id
    |FROM dorroTiaMediaUpload
    |WHERE editor_story_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaMediaUpload.sq:mediaUploadsFor"
  }
}
