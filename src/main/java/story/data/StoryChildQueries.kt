/*
 * Reads and writes the storyChild link table between stories and children, and one query joins the
 * child table to list a story's children. Reads return Query objects that register listeners on
 * every table they read. Every write executes its statement and then notifies "storyChild", so
 * open queries over that table re-run. childAdapter is only used to decode the child's
 * profile_medium column into Media.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import child.data.Child

import renlabex.data.api.model.entity.Media

public class StoryChildQueries(
  driver: SqlDriver,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns -1 instead of NULL when the table is empty, so getLong's `!!` holds. For example,
   * stored indexes 0 and 4 give 4.
   */
  public fun maxInsertionIndex(): Query<Long> =
      Query(-1157776453, arrayOf("storyChild"), driver, "storyChild.sq", "maxInsertionIndex",
      """
      |SELECT IFNULL(MAX(storyChild.insertion_index), -1) AS insertion_index
      |FROM storyChild
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Gives the minimum index among one child's rows, or 0 when the child has no rows.
   */
  public fun minInsertionIndex(child_id: String): Query<Long> = MinInsertionIndexQuery(child_id) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads each row by column position, and all three columns must be non-null or the `!!` throws.
   * The third column passes through childAdapter before it reaches mapper.
   */
  public fun <T : Any> childrenInStory(story_id: String, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media,
  ) -> T): Query<T> = ChildrenInStoryQuery(story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Overload that packs each row into ChildrenInStory.
   */
  public fun childrenInStory(story_id: String): Query<ChildrenInStory> =
      childrenInStory(story_id) { id, display_name, profile_medium ->
    ChildrenInStory(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Upsert keyed on (story_id, child_id): a repeat pair keeps one row and takes the new
   * insertion_index, which StoryChild allows to be null.
   */
  public fun insert(storyChild: StoryChild): Unit {
    driver.execute(1835234661,
        """
        |INSERT INTO storyChild (story_id, child_id, insertion_index)
               |VALUES (?, ?, ?)
               |ON CONFLICT (story_id, child_id) DO UPDATE SET
               |    story_id=excluded.story_id,
               |    child_id=excluded.child_id,
               |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, storyChild.story_id)
          bindString(1, storyChild.child_id)
          bindLong(2, storyChild.insertion_index)
        }
    notifyQueries(1835234661,
        {emit -> emit("storyChild")})
  }

  /**
   * Omits insertion_index, so a new row takes the column's table default. An existing pair,
   * including its index, is left unchanged. Listeners are notified even when the conflict made the
   * insert a no-op.
   */
  public fun insertWithoutInsertionIndex(story_id: String, child_id: String): Unit {
    driver.execute(-2004694554,
        """
        |INSERT INTO storyChild(story_id, child_id)
               |VALUES (?, ?)
               |ON CONFLICT (story_id, child_id) DO NOTHING
        """.trimMargin(), 2) {
          bindString(0, story_id)
          bindString(1, child_id)
        }
    notifyQueries(-2004694554,
        {emit -> emit("storyChild")})
  }

  /**
   * Removes every story entry linked to the given `child_id`.
   */
  public fun trimForFirstPage(child_id: String): Unit {
    driver.execute(1489151876,
        """
        |DELETE FROM storyChild
               |WHERE child_id = ?
        """.trimMargin(), 1) {
          bindString(0, child_id)
        }
    notifyQueries(1489151876,
        {emit -> emit("storyChild")})
  }

  /**
   * Empties the whole table with no bound parameters, then notifies storyChild listeners.
   */
  public fun trimAll(): Unit {
    driver.execute(-1959189261, """DELETE FROM storyChild""", 0)
    notifyQueries(-1959189261,
        {emit -> emit("storyChild")})
  }

  private inner class MinInsertionIndexQuery<out T : Any>(
    public val child_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener(*arrayOf("storyChild"), listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener(*arrayOf("storyChild"), listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1157268521,
        """
        |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
               |FROM storyChild
               |WHERE child_id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, child_id)
    }

    override fun toString(): String = "storyChild.sq:minInsertionIndex"
  }

  private inner class ChildrenInStoryQuery<out T : Any>(
    public val story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both child and storyChild, because the joined rows change when either table is
     * written.
     */
    override fun addListener(listener: Listener) {
      driver.addListener(*arrayOf("child", "storyChild"), listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener(*arrayOf("child", "storyChild"), listener = listener)
    }

    /**
     * The inner join drops children with no link to the bound story, and the rows come back sorted
     * by display_name.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1289766565,
        """
        |SELECT child.id, child.display_name, child.profile_medium
               |FROM child
               |INNER JOIN storyChild
               |  ON (
               |    storyChild.story_id = ? AND
               |    storyChild.child_id = child.id
               |  )
               |ORDER BY child.display_name
        """.trimMargin(), mapper, 1) {
      bindString(0, story_id)
    }

    override fun toString(): String = "storyChild.sq:childrenInStory"
  }
}
