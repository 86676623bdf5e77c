/*
 * Stores and reads comments for stories as SQLite rows through SQLDelight, with a generated query
 * identifier for each statement. The index query joins each comment with its author's user row,
 * hides rows without an insertion_index, and sorts the rest by that index. Each write calls
 * notifyQueries with the table names it touches, so a live Query listening on one of those tables
 * runs again. prepareForFirstPage hides a story's rows until insert gives them an index again, and
 * trimStory then deletes the rows still left without one.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.api.model.entity.Media
import user.data.User
import java.util.Date

public class StoryCommentQueries(
  driver: SqlDriver,
  private val storyCommentAdapter: StoryComment.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Scans every story's comments, not one story's. On an empty table it returns -1, so adding one
   * to the result gives 0.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(-900195624, arrayOf("storyComment"), driver,
      "storyComment.sq", "maxInsertionIndex", """
  |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
  |FROM storyComment
  """.trimMargin(), mapper = { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * Also covers all stories. On an empty table it returns 0 rather than NULL, so the non-null read
   * below holds.
   */
  public fun minInsertionIndex(): Query<Long> = Query(1414849350, arrayOf("storyComment"), driver,
      "storyComment.sq", "minInsertionIndex", """
  |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
  |FROM storyComment
  """.trimMargin(), mapper = { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * Cursor positions follow the SELECT column order in IndexQuery. Text columns are decoded by
   * their adapters only when non-null. Positions 0–3 and 10 use non-null reads because the join
   * and the table rules fill them.
   */
  public fun <T : Any> index(story_id: String, mapper: (
    id: String,
    story_id: String,
    user_id: String,
    insertion_index: Long,
    author_label: String?,
    message: String?,
    media: List<Media>?,
    created_at: Date?,
    updated_at: Date?,
    permissions: StoryCommentPermissions?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = IndexQuery(story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { storyCommentAdapter.mediaAdapter.decode(it) },
      cursor.getString(7)?.let { storyCommentAdapter.created_atAdapter.decode(it) },
      cursor.getString(8)?.let { storyCommentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(9)?.let { storyCommentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)!!,
      cursor.getString(11),
      cursor.getString(12)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Supplies a mapper that packs all thirteen columns into an Index row. Here id_ holds the joined
   * user's id.
   */
  public fun index(story_id: String): Query<Index> = index(story_id) { id, story_id_, user_id,
      insertion_index, author_label, message, media, created_at, updated_at, permissions, id_,
      display_name, profile_medium ->
    Index(
      id,
      story_id_,
      user_id,
      insertion_index,
      author_label,
      message,
      media,
      created_at,
      updated_at,
      permissions,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Acts as an upsert on id. A duplicate id overwrites every column of the existing row,
   * insertion_index included, instead of failing. Null fields are bound as SQL NULL.
   */
  public fun insert(storyComment: StoryComment) {
    driver.execute(170747496, """
        |INSERT INTO storyComment (id, story_id, user_id, insertion_index, author_label, message, media, created_at, updated_at, permissions)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  story_id=excluded.story_id,
        |  user_id=excluded.user_id,
        |  insertion_index=excluded.insertion_index,
        |  author_label=excluded.author_label,
        |  message=excluded.message,
        |  media=excluded.media,
        |  created_at=excluded.created_at,
        |  updated_at=excluded.updated_at,
        |  permissions=excluded.permissions
        """.trimMargin(), 10) {
          bindString(0, storyComment.id)
          bindString(1, storyComment.story_id)
          bindString(2, storyComment.user_id)
          bindLong(3, storyComment.insertion_index)
          bindString(4, storyComment.author_label)
          bindString(5, storyComment.message)
          // The media list is stored as adapter-encoded text, and nothing is encoded when it is
          // null.
          bindString(6, storyComment.media?.let { storyCommentAdapter.mediaAdapter.encode(it) })
          bindString(7, storyComment.created_at?.let {
              storyCommentAdapter.created_atAdapter.encode(it)
          })
          bindString(8, storyComment.updated_at?.let {
              storyCommentAdapter.updated_atAdapter.encode(it)
          })
          bindString(9, storyComment.permissions?.let {
              storyCommentAdapter.permissionsAdapter.encode(it)
          })
        }
    // Listeners on storyComment, such as IndexQuery, run again after this write.
    notifyQueries(170747496) { emit ->
      emit("media")
      emit("storyComment")
    }
  }

  /**
   * Rows are kept but hidden from index, which skips NULL insertion_index values.
   */
  public fun prepareForFirstPage(story_id: String) {
    driver.execute(293590510, """
        |UPDATE storyComment
        |SET insertion_index = NULL
        |WHERE story_id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(293590510) { emit ->
      emit("media")
      emit("storyComment")
    }
  }

  /**
   * Deletes only the rows of this story that no insert has re-indexed since prepareForFirstPage.
   */
  public fun trimStory(story_id: String) {
    driver.execute(1386931172, """
        |DELETE FROM storyComment
        |WHERE insertion_index IS NULL AND story_id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(1386931172) { emit ->
      emit("media")
      emit("storyComment")
    }
  }

  /**
   * If no story has this id, nothing changes. Only the story table's listeners are told.
   */
  public fun incrementCommentCount(story_id: String) {
    driver.execute(552103792, """
        |UPDATE story
        |SET comments_count = comments_count + 1
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(552103792) { emit ->
      emit("media")
      emit("story")
    }
  }

  /**
   * The transaction keeps the count update tied to the delete it follows. changes() reports rows
   * changed by the most recent statement, so the update must come straight after the delete. For
   * example, a count of 3 with one row deleted becomes 2, and an unknown comment_id leaves the
   * count as it was.
   */
  public fun deleteComment(comment_id: String, story_id: String) {
    transaction {
      driver.execute(1501739542, """
          |DELETE FROM storyComment
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, comment_id)
          }
      // Lowers the story's count by the rows just deleted, never below zero.
      driver.execute(1501739543, """
          |UPDATE story
          |    SET comments_count = MAX(comments_count - changes(), 0)
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, story_id)
          }
    }
    // Listeners are notified once, after the transaction block has returned.
    notifyQueries(850723749) { emit ->
      emit("media")
      emit("story")
      emit("storyComment")
    }
  }

  /**
   * Listens on both storyComment and user, so a change to an author's user row refreshes the list.
   */
  private inner class IndexQuery<out T : Any>(
    public val story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("storyComment", "user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("storyComment", "user", listener = listener)
    }

    /**
     * The inner join drops any comment whose user_id has no matching user row. Rows come back in
     * ascending insertion_index order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(5493571, """
    |SELECT storyComment."id", storyComment."story_id", storyComment."user_id", storyComment."insertion_index", storyComment."author_label", storyComment."message", storyComment."media", storyComment."created_at", storyComment."updated_at", storyComment."permissions", user.id, user.display_name, user.profile_medium
    |FROM storyComment
    |INNER JOIN user
    |  ON (user.id = storyComment.user_id)
    |WHERE
    |  storyComment.story_id = ? AND
    |  storyComment.insertion_index IS NOT NULL
    |ORDER BY
    |  storyComment.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, story_id)
    }

    override fun toString(): String = "storyComment.sq:index"
  }
}
