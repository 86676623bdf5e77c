/*
 * Reads and writes rows of the storyActivitySummary table through a SqlDriver. The all query maps
 * each cursor row into a caller-chosen type, turning the stored content string into a list of
 * strings with the adapter's contentAdapter. insert turns the list back into a string the same way
 * before writing. insert upserts by id and deleteWithStory removes a story's rows. After writing,
 * both notify listeners on the storyActivitySummary table, so any AllQuery being observed runs
 * again.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class StoryActivitySummaryQueries(
  driver: SqlDriver,
  private val storyActivitySummaryAdapter: StoryActivitySummary.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, 0 to 6, in the order the SELECT lists them. id and story_id are
   * forced non-null with !!. The rest stay nullable, and content is decoded only when its stored
   * string is not null.
   */
  public fun <T : Any> all(story_id: String, mapper: (
    id: String,
    story_id: String,
    insertion_index: Long?,
    title: String?,
    content: List<String>?,
    avatar_url: String?,
    title_bold: Boolean?,
  ) -> T): Query<T> = AllQuery(story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyActivitySummaryAdapter.contentAdapter.decode(it) },
      cursor.getString(5),
      cursor.getBoolean(6)
    )
  }

  /**
   * Builds a StoryActivitySummary from each row. The lambda's second parameter is named story_id_
   * so it does not shadow this function's story_id argument.
   */
  public fun all(story_id: String): Query<StoryActivitySummary> = all(story_id) { id, story_id_,
      insertion_index, title, content, avatar_url, title_bold ->
    StoryActivitySummary(
      id,
      story_id_,
      insertion_index,
      title,
      content,
      avatar_url,
      title_bold
    )
  }

  /**
   * Upserts one row: a new id is inserted, and an existing id has every column overwritten. A null
   * field in the argument therefore clears the stored value.
   */
  public fun insert(storyActivitySummary: StoryActivitySummary): Unit {
    driver.execute(2109234592, """
        |INSERT INTO storyActivitySummary (id, story_id, insertion_index, title, content, avatar_url, title_bold)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  story_id=excluded.story_id,
        |  insertion_index=excluded.insertion_index,
        |  title=excluded.title,
        |  content=excluded.content,
        |  avatar_url=excluded.avatar_url,
        |  title_bold=excluded.title_bold
        """.trimMargin(), 7) {
          bindString(0, storyActivitySummary.id)
          bindString(1, storyActivitySummary.story_id)
          bindLong(2, storyActivitySummary.insertion_index)
          bindString(3, storyActivitySummary.title)
          // A null content list is bound as SQL NULL rather than encoded, and all reads it back as
          // null.
          bindString(4, storyActivitySummary.content?.let {
              storyActivitySummaryAdapter.contentAdapter.encode(it) })
          bindString(5, storyActivitySummary.avatar_url)
          bindBoolean(6, storyActivitySummary.title_bold)
        }
    // Notifying after the write makes AllQuery listeners run again and pick up the new row.
    notifyQueries(2109234592) { emit ->
      emit("storyActivitySummary")
    }
  }

  public fun deleteWithStory(story_id: String): Unit {
    // Removes the story's summary rows, so a refresh keeps only what the server still sends.
    driver.execute(2109234593, """
        |DELETE FROM storyActivitySummary
        |WHERE story_id = ?""".trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(2109234593) { emit ->
      emit("storyActivitySummary")
    }
  }

  /**
   * Runs the select for one story_id, but listens on the whole storyActivitySummary table. A write
   * for any story therefore triggers a re-run.
   */
  private inner class AllQuery<out T : Any>(
    public val story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("storyActivitySummary", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("storyActivitySummary", listener = listener)
    }

    /**
     * Only this story's rows are returned, sorted by insertion_index.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-985194470, """
    |SELECT storyActivitySummary."id", storyActivitySummary."story_id", storyActivitySummary."insertion_index", storyActivitySummary."title", storyActivitySummary."content", storyActivitySummary."avatar_url", storyActivitySummary."title_bold"
    |FROM storyActivitySummary
    |WHERE story_id = ?
    |ORDER BY insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, story_id)
    }

    public override fun toString(): String = "storyActivitySummary.sq:all"
  }
}
