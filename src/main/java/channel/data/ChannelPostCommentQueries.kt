/*
 * Reads and writes cached comments of channel posts in SQLite through SQLDelight, keyed by item_id
 * and ordered by insertion_index. Reads are returned as Query objects that register listeners on
 * the tables they read. Each write calls notifyQueries with table names, so matching live queries
 * re-run. Paging uses three steps in order: prepareForPage clears every index for an item, insert
 * upserts the fetched rows with fresh indexes, and trimPost deletes the rows that were not
 * re-inserted. Column values for media, dates and permissions go through the supplied adapters as
 * strings on the way in and out.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import channel.data.channelPostComment.OldestUpdatedAt

import java.util.Date

import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.api.model.entity.Media

import user.data.User

/**
 * Holds the adapters for both tables, because commentIndex also decodes the joined user's
 * profile_medium column.
 */
class ChannelPostCommentQueries(
  driver: SqlDriver,
  private val channelPostCommentAdapter: ChannelPostComment.Adapter,
  private val userAdapter: User.Adapter
) : TransacterImpl(driver) {
  /**
   * Scans the whole table rather than one item. IFNULL turns the NULL of an empty table into 0, so
   * the non-null assertion on the cursor cannot fail.
   */
  public fun minInsertionIndex(): Query<Long> = Query(-2103068282, arrayOf("channelPostComment"),
      driver, "channelPostComment.sq", "minInsertionIndex", """
  |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
  |FROM channelPostComment
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * If the item has no comments, the inner MAX is NULL and MAX(NULL, 0) in SQLite is NULL, which is why the
   * mapper takes a nullable Long.
   */
  public fun <T : Any> maxInsertionIndex(item_id: String, mapper: (insertion_index: Long?) -> T): Query<T> =
      MaxInsertionIndexQuery(item_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the nullable result in MaxInsertionIndex, so a caller must still handle a null
   * insertion_index.
   */
  public fun maxInsertionIndex(item_id: String): Query<MaxInsertionIndex> =
      maxInsertionIndex(item_id) { insertion_index -> MaxInsertionIndex(insertion_index) }

  /**
   * Columns 0 to 11 are the comment row and 12 to 14 are the joined user. Nullable columns use
   * ?.let, so a NULL stays null and never reaches an adapter's decode.
   */
  public fun <T : Any> commentIndex(item_id: String, mapper: (
    id: String,
    item_id: String,
    channel_id: String,
    post_id: String,
    user_id: String,
    insertion_index: Long,
    author_label: String,
    message: String?,
    media: List<Media>?,
    created_at: Date?,
    updated_at: Date?,
    permissions: ChannelPostCommentPermissions?,
    id_: String,
    display_name: String?,
    profile_medium: Media?
  ) -> T): Query<T> = CommentIndexQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8)?.let { channelPostCommentAdapter.mediaAdapter.decode(it) },
      cursor.getString(9)?.let { channelPostCommentAdapter.created_atAdapter.decode(it) },
      cursor.getString(10)?.let { channelPostCommentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { channelPostCommentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  public fun commentIndex(item_id: String): Query<CommentIndex> = commentIndex(item_id) { id, item_id_, channel_id, post_id, user_id, insertion_index, author_label, message, media, created_at, updated_at, permissions, id_, display_name, profile_medium ->
    CommentIndex(
      id,
      item_id_,
      channel_id,
      post_id,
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
   * Decodes through the same updated_at adapter that insert uses to encode, so the stored string
   * format must match on both sides.
   */
  public fun <T : Any> oldestUpdatedAt(item_id: String, mapper: (updated_at: Date?) -> T):
      Query<T> = OldestUpdatedAtQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)?.let { channelPostCommentAdapter.updated_atAdapter.decode(it) }
    )
  }

  public fun oldestUpdatedAt(item_id: String): Query<OldestUpdatedAt> =
      oldestUpdatedAt(item_id) { updated_at -> OldestUpdatedAt(updated_at) }

  /**
   * The upsert replaces every column of an existing id with the new values, so re-inserting a
   * comment also gives back its non-null insertion_index after prepareForPage.
   */
  public fun insert(channelPostComment: ChannelPostComment) {
    driver.execute(-1643907032,
        """
    |INSERT INTO channelPostComment (id, item_id, channel_id, post_id, user_id, insertion_index, author_label, message, media, created_at, updated_at, permissions)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    item_id=excluded.item_id,
    |    channel_id=excluded.channel_id,
    |    post_id=excluded.post_id,
    |    user_id=excluded.user_id,
    |    insertion_index=excluded.insertion_index,
    |    author_label=excluded.author_label,
    |    message=excluded.message,
    |    media=excluded.media,
    |    created_at=excluded.created_at,
    |    updated_at=excluded.updated_at,
    |    permissions=excluded.permissions
    """.trimMargin(), 12) {
      bindString(0, channelPostComment.id)
      bindString(1, channelPostComment.item_id)
      bindString(2, channelPostComment.channel_id)
      bindString(3, channelPostComment.post_id)
      bindString(4, channelPostComment.user_id)
      bindLong(5, channelPostComment.insertion_index)
      bindString(6, channelPostComment.author_label)
      bindString(7, channelPostComment.message)
      // The four adapter-backed columns are bound as NULL when the value is null, and are
      // otherwise encoded to strings.
      bindString(8, channelPostComment.media?.let { channelPostCommentAdapter.mediaAdapter.encode(it) })
      bindString(9, channelPostComment.created_at?.let { channelPostCommentAdapter.created_atAdapter.encode(it) })
      bindString(10, channelPostComment.updated_at?.let { channelPostCommentAdapter.updated_atAdapter.encode(it) })
      bindString(11, channelPostComment.permissions?.let { channelPostCommentAdapter.permissionsAdapter.encode(it) })
    }
    // Emitting channelPostComment re-runs maxInsertionIndex, commentIndex and oldestUpdatedAt,
    // because their listeners are registered on that table.
    notifyQueries(-1643907032) { emit ->
      emit("channelPostComment")
      emit("media")
    }
  }

  /**
   * Marks every comment of the item as stale. Comments keep a NULL index until insert writes them
   * again, and until then commentIndex and oldestUpdatedAt skip them.
   */
  public fun prepareForPage(item_id: String) {
    driver.execute(397300320, """
    |UPDATE channelPostComment
    |SET insertion_index = NULL
    |WHERE item_id = ?
    """.trimMargin(), 1) {
      bindString(0, item_id)
    }
    notifyQueries(397300320) { emit ->
      emit("channelPostComment")
      emit("media")
    }
  }

  /**
   * Deletes only the rows still NULL after prepareForPage. For example, if an item had comments a,
   * b and c and only a and c were re-inserted, b is removed.
   */
  public fun trimPost(item_id: String) {
    driver.execute(1719481745, """
    |DELETE FROM channelPostComment
    |WHERE item_id = ? AND insertion_index IS NULL
    """.trimMargin(), 1) {
      bindString(0, item_id)
    }
    notifyQueries(1719481745) { emit ->
      emit("channelPostComment")
      emit("media")
    }
  }

  /**
   * Touches only the channelPost row with this item_id. If no row matches, nothing changes.
   */
  public fun incrementCommentCount(item_id: String) {
    driver.execute(1919165872, """
    |UPDATE channelPost
    |SET comments_count = comments_count + 1
    |WHERE item_id = ?
    """.trimMargin(), 1) {
      bindString(0, item_id)
    }
    notifyQueries(1919165872) { emit ->
      emit("channelPost")
      emit("media")
    }
  }

  /**
   * Both statements run in one transaction, so the count and the deleted row are committed
   * together.
   */
  public fun deleteComment(comment_id: String, item_id: String) {
    transaction {
      driver.execute(-2037112746, """
          |DELETE FROM channelPostComment
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, comment_id)
          }
      // changes() here gives the number of rows the preceding DELETE removed. For example, a count
      // of 5 becomes 4 when the comment existed and stays 5 when it did not. MAX keeps a count of
      // 0 from going to -1.
      driver.execute(-2037112745, """
          |UPDATE channelPost
          |    SET comments_count = MAX(comments_count - changes(), 0)
          |    WHERE item_id = ?
          """.trimMargin(), 1) {
            bindString(0, item_id)
          }
    }
    // The notification is sent after the transaction block and covers both tables the block wrote.
    notifyQueries(896203237) { emit ->
      emit("channelPost")
      emit("channelPostComment")
      emit("media")
    }
  }

  /**
   * Binds item_id when the query executes, so the same Query object re-reads fresh data each time
   * a listener fires.
   */
  private inner class MaxInsertionIndexQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channelPostComment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPostComment", listener = listener)
    }

    /**
     * The inner MAX finds the item's highest index, and the outer MAX raises any negative value to
     * 0. For example, indexes -3 and 5 give 5, and indexes -3 and -1 give 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-123145960, """
    |SELECT MAX(MAX(insertion_index), 0) AS insertion_index
    |FROM channelPostComment
    |WHERE item_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, item_id)
    }

    override fun toString(): String = "channelPostComment.sq:maxInsertionIndex"
  }

  private inner class CommentIndexQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Listens on user as well because the joined display_name and profile_medium change when
      // user rows change.
      driver.addListener("channelPostComment", "user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPostComment", "user", listener = listener)
    }

    /**
     * INNER JOIN drops comments whose user_id has no user row. Results sort by ascending index, so
     * indexes 2, 0 and 1 come back in the order 0, 1, 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1298230302, """
    |SELECT channelPostComment."id", channelPostComment."item_id", channelPostComment."channel_id", channelPostComment."post_id", channelPostComment."user_id", channelPostComment."insertion_index", channelPostComment."author_label", channelPostComment."message", channelPostComment."media", channelPostComment."created_at", channelPostComment."updated_at", channelPostComment."permissions", user.id, user.display_name, user.profile_medium
    |FROM channelPostComment
    |INNER JOIN user
    |  ON user.id = channelPostComment.user_id
    |WHERE
    |  channelPostComment.item_id = ? AND
    |  channelPostComment.insertion_index IS NOT NULL
    |ORDER BY channelPostComment.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, item_id)
    }

    override fun toString(): String = "channelPostComment.sq:commentIndex"
  }

  private inner class OldestUpdatedAtQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channelPostComment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPostComment", listener = listener)
    }

    /**
     * Returns the updated_at of the row with the highest insertion_index. It returns no row when
     * the item has no indexed comments, and a NULL updated_at when that row has none.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1135561088, """
    |SELECT updated_at
    |FROM channelPostComment
    |WHERE
    |  item_id = ? AND
    |  insertion_index IS NOT NULL
    |ORDER BY insertion_index DESC
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, item_id)
    }

    override fun toString(): String = "channelPostComment.sq:oldestUpdatedAt"
  }
}
