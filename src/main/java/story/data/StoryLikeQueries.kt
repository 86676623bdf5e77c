/*
 * Reads and writes the storyLike table through a SqlDriver, and tells listening queries when it
 * changes. Writes either upsert one like per story and user pair or delete every like of a story,
 * and each write then notifies queries listening on "storyLike". The users-who-like query joins
 * user to storyLike and returns users in insertion_index order. It listens on both tables, so it
 * re-runs when either table changes.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media
import user.data.User

public class StoryLikeQueries(
    driver: SqlDriver,
    private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
    /**
     * Builds a lazy query. Each row maps the id (asserted non-null), the display name, and
     * profile_medium decoded from its stored string by the user adapter, or null when that column
     * is null.
     */
    public fun <T : Any> usersWhoLikeStory(story_id: String, mapper: (
        id: String,
        display_name: String?,
        profile_medium: Media?,
    ) -> T): Query<T> = UsersWhoLikeStoryQuery(story_id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)?.let { userAdapter.profile_mediumAdapter.decode(it) }
        )
    }

    /**
     * Overload that wraps each row in UsersWhoLikeStory.
     */
    public fun usersWhoLikeStory(story_id: String): Query<UsersWhoLikeStory> = usersWhoLikeStory(story_id) { id, display_name, profile_medium ->
        UsersWhoLikeStory(
            id,
            display_name,
            profile_medium
        )
    }

    /**
     * A second like for the same story and user updates its insertion_index instead of failing on
     * the key conflict.
     */
    public fun insert(storyLike: StoryLike) {
        driver.execute(
            -1686473444,
            """
                |INSERT INTO storyLike (story_id, user_id, insertion_index)
                |VALUES (?, ?, ?)
                |ON CONFLICT (story_id, user_id) DO UPDATE SET
                |    story_id=excluded.story_id,
                |    user_id=excluded.user_id,
                |    insertion_index=excluded.insertion_index
            """.trimMargin(),
            3,
        ) {
            bindString(0, storyLike.story_id)
            bindString(1, storyLike.user_id)
            bindLong(2, storyLike.insertion_index)
        }
        notifyQueries(-1686473444) { emit ->
            emit("storyLike")
        }
    }

    /**
     * Removes every like of the given story; rows in user are untouched.
     */
    public fun trimForStory(story_id: String) {
        driver.execute(
            1037354001,
            """
                |DELETE FROM storyLike
                |WHERE story_id = ?
            """.trimMargin(),
            1,
        ) {
            bindString(0, story_id)
        }
        notifyQueries(1037354001) { emit ->
            emit("storyLike")
        }
    }

    private inner class UsersWhoLikeStoryQuery<out T : Any>(
        public val story_id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registers on user as well as storyLike, because the result joins both tables and must
         * refresh when either changes.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("user", "storyLike", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("user", "storyLike", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            -7847579,
            """
            |SELECT user.id, user.display_name, user.profile_medium
            |FROM user
            |INNER JOIN storyLike
            |  ON (
            |    storyLike.story_id = ? AND
            |    storyLike.user_id = user.id
            |  )
            |ORDER BY storyLike.insertion_index
            """.trimMargin(),
            mapper,
            1
        ) {
            bindString(0, story_id)
        }


        override fun toString(): String = "storyLike.sq:usersWhoLikeStory"
    }
}
