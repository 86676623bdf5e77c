/*
 * Records which users viewed a story and reads them back as user details. Reading goes through
 * usersWhoViewedStory, which joins user with storyViewer. It returns each viewer's id, display
 * name and decoded profile medium, ordered by the viewer row's insertion_index. The query listens
 * on both the user and storyViewer tables. insert and trimForStory notify only storyViewer, so a
 * change to a user's details reaches listeners only when other code emits the user table.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media
import user.data.User

public class StoryViewerQueries(
  driver: SqlDriver,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position. Only id is asserted non-null. profile_medium goes through
   * userAdapter only when the column is not null.
   */
  public fun <T : Any> usersWhoViewedStory(story_id: String, mapper: (
    id: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = UsersWhoViewedStoryQuery(story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  public fun usersWhoViewedStory(story_id: String): Query<UsersWhoViewedStory> =
      usersWhoViewedStory(story_id) { id, display_name, profile_medium ->
    UsersWhoViewedStory(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * A repeated (story_id, user_id) pair does not add a second row; it overwrites insertion_index
   * in place.
   */
  public fun insert(storyViewer: StoryViewer) {
    driver.execute(-2040137129, """
        |INSERT INTO storyViewer (story_id, user_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (story_id, user_id) DO UPDATE SET
        |    story_id=excluded.story_id,
        |    user_id=excluded.user_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, storyViewer.story_id)
          bindString(1, storyViewer.user_id)
          bindLong(2, storyViewer.insertion_index)
        }
    notifyQueries(-2040137129) { emit ->
      emit("storyViewer")
    }
  }

  /**
   * All viewer rows for the story are removed at once. No clearing step precedes it, unlike the
   * storyTemplate flow.
   */
  public fun trimForStory(story_id: String) {
    driver.execute(-631754484, """
        |DELETE FROM storyViewer
        |WHERE story_id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(-631754484) { emit ->
      emit("storyViewer")
    }
  }

  private inner class UsersWhoViewedStoryQuery<out T : Any>(
    public val story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("user", "storyViewer", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("user", "storyViewer", listener = listener)
    }

    /**
     * Only users with a storyViewer row for the story are returned. Rows sort ascending by
     * insertion_index, and SQLite places null indexes first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(835844093, """
    |SELECT user.id, user.display_name, user.profile_medium
    |FROM user
    |INNER JOIN storyViewer
    |  ON (
    |    storyViewer.story_id = ? AND
    |    storyViewer.user_id = user.id
    |  )
    |ORDER BY storyViewer.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, story_id)
    }

    override fun toString(): String = "storyViewer.sq:usersWhoViewedStory"
  }
}
