/*
 * Reads, upserts and deletes storyActivityDetail rows through a SqlDriver, converting content and
 * created_at with the adapters passed in. Reads go through AllQuery, which selects one story's
 * rows ordered by insertion_index and hands each cursor row to a mapper by column position. Both
 * writes notify listeners on the storyActivityDetail table, so live queries re-run.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date

class StoryActivityDetailQueries(
    driver: SqlDriver,
    private val storyActivityDetailAdapter: StoryActivityDetail.Adapter
) : TransacterImpl(driver) {
    /**
     * Cursor indexes 0 to 10 follow the select's column order. A null in id, story_id or
     * created_at throws on the non-null assertion, while a null content stays null and skips the
     * decoder.
     */
    public fun <T : Any> all(story_id: String, mapper: (
        id: String,
        story_id: String,
        insertion_index: kotlin.Long?,
        action: String?,
        user_id: String?,
        display_name: String?,
        avatar_url: String?,
        title: String?,
        content: List<kotlin.String>?,
        created_at: Date,
        title_bold: Boolean?,
    ) -> T): Query<T> = AllQuery(story_id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8)?.let { storyActivityDetailAdapter.contentAdapter.decode(it) },
            storyActivityDetailAdapter.created_atAdapter.decode(cursor.getString(9)!!),
            cursor.getBoolean(10)
        )
    }

    /**
     * The lambda parameter is named story_id_ so it does not shadow the query argument of the same
     * name.
     */
    public fun all(story_id: String): Query<StoryActivityDetail> = all(story_id) { id, story_id_, insertion_index, action, user_id, display_name, avatar_url, title, content, created_at, title_bold ->
        StoryActivityDetail(
            id,
            story_id_,
            insertion_index,
            action,
            user_id,
            display_name,
            avatar_url,
            title,
            content,
            created_at,
            title_bold
        )
    }

    /**
     * Upserts by id: a new id inserts a row, and an existing id has every column overwritten, so
     * inserting the same object twice leaves one row.
     */
    public fun insert(storyActivityDetail: StoryActivityDetail) {
        driver.execute(41736453, """
            |INSERT INTO storyActivityDetail (id, story_id, insertion_index, action, user_id, display_name, avatar_url, title, content, created_at, title_bold)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            |ON CONFLICT (id) DO UPDATE SET
            |  id=excluded.id,
            |  story_id=excluded.story_id,
            |  insertion_index=excluded.insertion_index,
            |  action=excluded.action,
            |  user_id=excluded.user_id,
            |  display_name=excluded.display_name,
            |  avatar_url=excluded.avatar_url,
            |  title=excluded.title,
            |  content=excluded.content,
            |  created_at=excluded.created_at,
            |  title_bold=excluded.title_bold
            """.trimMargin(), 11) {
            // Bind indexes are zero-based and follow the column list in the statement, so
            // reordering either side would put values in the wrong columns.
            bindString(0, storyActivityDetail.id)
            bindString(1, storyActivityDetail.story_id)
            bindLong(2, storyActivityDetail.insertion_index)
            bindString(3, storyActivityDetail.action)
            bindString(4, storyActivityDetail.user_id)
            bindString(5, storyActivityDetail.display_name)
            bindString(6, storyActivityDetail.avatar_url)
            bindString(7, storyActivityDetail.title)
            bindString(8, storyActivityDetail.content?.let(storyActivityDetailAdapter.contentAdapter::encode))
            bindString(9, storyActivityDetailAdapter.created_atAdapter.encode(storyActivityDetail.created_at))
            bindBoolean(10, storyActivityDetail.title_bold)
        }
        // Runs after the write so that listeners on storyActivityDetail, such as AllQuery
        // instances, re-query and see the change.
        notifyQueries(41736453) { emit ->
            emit("storyActivityDetail")
        }
    }

    /**
     * Deletes every row of that story, including rows inserted just before. With no matching rows
     * it changes nothing but still notifies listeners.
     */
    public fun deleteWithStory(story_id: String) {
        // Removes the story's activity rows, so a refresh keeps only what the server still sends.
        driver.execute(1637476054, """
            |DELETE FROM storyActivityDetail
            |WHERE story_id = ?""".trimMargin(), 1) {
            bindString(0, story_id)
        }
        notifyQueries(1637476054) { emit ->
            emit("storyActivityDetail")
        }
    }

    /**
     * Keeps the story id so that each execution binds it again. Listeners are registered per
     * table, so a change to any story's rows notifies every AllQuery.
     */
    private inner class AllQuery<out T : Any>(
        public val story_id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("storyActivityDetail", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("storyActivityDetail", listener = listener)
        }

        /**
         * Selects the columns in the order the mapper in all reads them, giving one story's rows
         * sorted by insertion_index.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(1637476053, """
        |SELECT storyActivityDetail."id", storyActivityDetail."story_id", storyActivityDetail."insertion_index", storyActivityDetail."action", storyActivityDetail."user_id", storyActivityDetail."display_name", storyActivityDetail."avatar_url", storyActivityDetail."title", storyActivityDetail."content", storyActivityDetail."created_at", storyActivityDetail."title_bold"
        |FROM storyActivityDetail
        |WHERE story_id = ?
        |ORDER BY insertion_index
        """.trimMargin(), mapper, 1) {
            bindString(0, story_id)
        }

        override fun toString(): String = "storyActivityDetail.sq:all"
    }
}
