/*
 * Keeps a per-channel ordered list of channel items in SQL and reads it back as reactive queries.
 * Each item row carries an insertion_index, and only rows whose index is not null count as part of
 * the channel's current list. Writes upsert items, clear every index in a channel, or change one
 * item's type, then notify listeners of the channelItem table. The query objects re-run when that
 * table changes, and the preview query also re-runs when posts, users or comments change. The
 * preview joins each item with its post, the post's author and up to two leading comments, packed
 * as a JSON array string.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import channel.data.channelItem.OldestUpdatedAt

import java.util.Date

import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media

import user.data.User

/**
 * Holds the adapters that turn stored strings into dates, enums, media and permissions, so every
 * read and write of those columns must go through the matching adapter.
 */
public class ChannelItemQueries(
  driver: SqlDriver,
  private val channelItemAdapter: ChannelItem.Adapter,
  private val channelPostAdapter: ChannelPost.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Yields no row for an unknown id, and a null index for an item that was cleared by
   * prepareForFirstPage.
   */
  public fun <T : Any> findInsertionIndex(id: String, mapper: (Long?) -> T): Query<T> =
      FindInsertionIndexQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun findInsertionIndex(id: String): Query<FindInsertionIndex> =
      findInsertionIndex(id, ::FindInsertionIndex)

  /**
   * Reads the updated_at of the indexed item with the largest insertion_index in the channel,
   * decoded through the channelItem date adapter; an empty channel yields no row.
   */
  public fun <T : Any> oldestUpdatedAt(channel_id: String?, mapper: (Date?) -> T): Query<T> =
      OldestUpdatedAtQuery(channel_id) { cursor ->
    mapper(
      cursor.getString(0)?.let { channelItemAdapter.updated_atAdapter.decode(it) }
    )
  }

  public fun oldestUpdatedAt(channel_id: String?): Query<OldestUpdatedAt> = oldestUpdatedAt(channel_id)
      { updated_at ->
    OldestUpdatedAt(
      updated_at
    )
  }

  /**
   * The aggregate always returns exactly one row, and IFNULL turns an empty channel into -1, so
   * the non-null assertion holds; for example, indices 0, 1 and 2 give 2, and no indexed items
   * give -1.
   */
  public fun maxInsertionIndex(channel_id: String?): Query<Long> = MaxInsertionIndexQuery(channel_id)
      { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same shape as maxInsertionIndex, but an empty channel gives 0 instead of -1; for example,
   * indices 3, 4 and 5 give 3.
   */
  public fun minInsertionIndex(channel_id: String?): Query<Long> = MinInsertionIndexQuery(channel_id)
      { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Mapper arguments follow the SELECT column order: six item columns, eleven post columns, three
   * user columns, then comments. Only id, insertion_index, the user id and comments are asserted
   * non-null. The user id can be asserted because of the inner join on user, and comments because
   * of the CASE that yields '[]'.
   */
  public fun <T : Any> channelItemPreview(
    channel_id: String?,
    mapper: (
      id: String,
      channel_id: String?,
      insertion_index: Long,
      type: ChannelItemType?,
      created_at: Date?,
      updated_at: Date?,
      id_: String?,
      item_id: String?,
      user_id: String?,
      message: String?,
      media: List<Media>?,
      comments_count: Long?,
      is_announcement: Boolean?,
      is_teacher_only: Boolean?,
      created_at_: Date?,
      updated_at_: Date?,
      permissions: ChannelPostPermissions?,
      id__: String,
      display_name: String?,
      profile_medium: Media?,
      comments: String,
    ) -> T,
  ): Query<T> = ChannelItemPreviewQuery(channel_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!,
      cursor.getString(3)?.let { channelItemAdapter.typeAdapter.decode(it) },
      cursor.getString(4)?.let { channelItemAdapter.created_atAdapter.decode(it) },
      cursor.getString(5)?.let { channelItemAdapter.updated_atAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { channelPostAdapter.mediaAdapter.decode(it) },
      cursor.getLong(11),
      cursor.getBoolean(12),
      cursor.getBoolean(13),
      cursor.getString(14)?.let { channelPostAdapter.created_atAdapter.decode(it) },
      cursor.getString(15)?.let { channelPostAdapter.updated_atAdapter.decode(it) },
      cursor.getString(16)?.let { channelPostAdapter.permissionsAdapter.decode(it) },
      cursor.getString(17)!!,
      cursor.getString(18),
      cursor.getString(19)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(20)!!,
    )
  }

  /**
   * Renames the second argument to channel_id_ only to avoid shadowing the method parameter of the
   * same name.
   */
  public fun channelItemPreview(channel_id: String?): Query<ChannelItemPreview> =
      channelItemPreview(channel_id) { id, channel_id_, insertion_index, type, created_at, updated_at,
      id_, item_id, user_id, message, media, comments_count, is_announcement, is_teacher_only,
      created_at_, updated_at_, permissions, id__, display_name, profile_medium, comments ->
    ChannelItemPreview(
      id,
      channel_id_,
      insertion_index,
      type,
      created_at,
      updated_at,
      id_,
      item_id,
      user_id,
      message,
      media,
      comments_count,
      is_announcement,
      is_teacher_only,
      created_at_,
      updated_at_,
      permissions,
      id__,
      display_name,
      profile_medium,
      comments
    )
  }

  /**
   * Upserts one row: an existing id has all six columns overwritten, including insertion_index, so
   * re-inserting an item also moves it in the list.
   */
  public fun insert(channelItem: ChannelItem) {
    // This integer identifies the statement to the driver, and the same value is passed to
    // notifyQueries below.
    driver.execute(1_391_603_224, """
    |INSERT INTO channelItem (id, channel_id, insertion_index, type, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    channel_id=excluded.channel_id,
    |    insertion_index=excluded.insertion_index,
    |    type=excluded.type,
    |    created_at=excluded.created_at,
    |    updated_at=excluded.updated_at
    """.trimMargin(), 6) {
      bindString(0, channelItem.id)
      bindString(1, channelItem.channel_id)
      bindLong(2, channelItem.insertion_index)
      // Null type and dates are stored as SQL NULL instead of being passed to the adapters.
      bindString(3, channelItem.type?.let { channelItemAdapter.typeAdapter.encode(it) })
      bindString(4, channelItem.created_at?.let { channelItemAdapter.created_atAdapter.encode(it) })
      bindString(5, channelItem.updated_at?.let { channelItemAdapter.updated_atAdapter.encode(it) })
    }
    notifyQueries(1_391_603_224) { emit ->
      emit("channelItem")
    }
  }

  /**
   * Sets insertion_index to NULL on every item of the channel without deleting rows. The items
   * then drop out of the preview and of the min, max and oldest queries until they are re-inserted
   * with an index. After this, maxInsertionIndex returns -1.
   */
  public fun prepareForFirstPage(channel_id: String?) {
    // The SQL text varies with channel_id, choosing IS for null because = NULL never matches, so
    // no fixed statement identifier is given.
    driver.execute(null, """
        |UPDATE channelItem
        |SET insertion_index = NULL
        |WHERE channel_id ${ if (channel_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindString(0, channel_id)
        }
    notifyQueries(-680457154) { emit ->
      emit("channelItem")
    }
  }

  /**
   * Only the type column changes, to the literal 'unknown', which the type adapter must be able to
   * decode on later reads.
   */
  public fun updateTypeToUnknown(id: String) {
    driver.execute(1_614_980_077, """
    |UPDATE channelItem
    |SET type = 'unknown'
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(0, id)
    }
    notifyQueries(1_614_980_077) { emit ->
      emit("channelItem")
    }
  }

  /**
   * Re-runs whenever any channelItem row changes, not only the row with this id.
   */
  private inner class FindInsertionIndexQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_861_058_139, """
    |SELECT insertion_index
    |FROM channelItem
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "channelItem.sq:findInsertionIndex"
  }

  /**
   * Drops unindexed rows before ordering, so a channel whose items were all cleared yields no row.
   */
  private inner class OldestUpdatedAtQuery<out T : Any>(
    public val channel_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT updated_at
    |FROM channelItem
    |WHERE
    |  insertion_index IS NOT NULL AND
    |  channel_id ${ if (channel_id == null) "IS" else "=" } ?
    |ORDER BY insertion_index DESC
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, channel_id)
    }

    override fun toString(): String = "channelItem.sq:oldestUpdatedAt"
  }

  /**
   * Backs maxInsertionIndex; as with the other query objects, it keeps channel_id so each execute
   * rebuilds the IS or = comparison.
   */
  private inner class MaxInsertionIndexQuery<out T : Any>(
    public val channel_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
    |FROM channelItem
    |WHERE
    |  insertion_index IS NOT NULL AND
    |  channel_id ${ if (channel_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, channel_id)
    }

    override fun toString(): String = "channelItem.sq:maxInsertionIndex"
  }

  private inner class MinInsertionIndexQuery<out T : Any>(
    public val channel_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
    |FROM channelItem
    |WHERE
    |  insertion_index IS NOT NULL AND
    |  channel_id ${ if (channel_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, channel_id)
    }

    override fun toString(): String = "channelItem.sq:minInsertionIndex"
  }

  /**
   * Listens to all four tables read by the join, so edits to a post, its author or its comments
   * refresh the preview.
   */
  private inner class ChannelItemPreviewQuery<out T : Any>(
    public val channel_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelItem", "channelPost", "user", "channelPostComment", listener =
          listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelItem", "channelPost", "user", "channelPostComment", listener =
          listener)
    }

    /**
     * The inner join on user requires channelPost.user_id to match a user, so an item without a
     * post, or whose post author is missing, gets no row. The comment subquery keeps only comments
     * with insertion_index below 2 and carries each comment author's fields under aliased names.
     * GROUP BY channelItem.id collapses the comment rows into one row per item, and
     * json_group_array gathers up to those comments. The CASE turns a post with no matching
     * comment into the string '[]'. For example, a post with comments at indices 0, 1 and 2 yields
     * a two-element array, and a post with none yields '[]'.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT channelItem."id", channelItem."channel_id", channelItem."insertion_index", channelItem."type", channelItem."created_at", channelItem."updated_at", channelPost."id", channelPost."item_id", channelPost."user_id", channelPost."message", channelPost."media", channelPost."comments_count", channelPost."is_announcement", channelPost."is_teacher_only", channelPost."created_at", channelPost."updated_at", channelPost."permissions", user.id, user.display_name, user.profile_medium,
    |    CASE WHEN CPC.id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', CPC.id,
    |            'item_id', CPC.item_id,
    |            'channel_id', CPC.channel_id,
    |            'message', CPC.message,
    |            'author_label', CPC.author_label,
    |            'media', json(CPC.media),
    |            'created_at', CPC.created_at,
    |            'updated_at', CPC.updated_at,
    |            'user', json_object(
    |                'id', CPC.inner_user_id,
    |                'display_name', CPC.user_display_name,
    |                'profile_medium', json(CPC.user_profile_medium)
    |            ))
    |        )
    |    END AS comments
    |FROM channelItem
    |LEFT JOIN channelPost
    |    ON (channelPost.item_id = channelItem.id)
    |INNER JOIN user
    |    ON (user.id = channelPost.user_id)
    |LEFT JOIN
    |    (
    |        SELECT channelPostComment."id", channelPostComment."item_id", channelPostComment."channel_id", channelPostComment."post_id", channelPostComment."user_id", channelPostComment."insertion_index", channelPostComment."author_label", channelPostComment."message", channelPostComment."media", channelPostComment."created_at", channelPostComment."updated_at", channelPostComment."permissions", user.id AS inner_user_id, user.display_name AS user_display_name, user.profile_medium AS user_profile_medium
    |        FROM channelPostComment
    |        INNER JOIN user
    |            ON (user.id = channelPostComment.user_id)
    |        WHERE insertion_index < 2
    |        ORDER BY insertion_index
    |    ) AS CPC
    |    ON (CPC.post_id = channelPost.id)
    |WHERE channelItem.channel_id ${ if (channel_id == null) "IS" else "=" } ? AND channelItem.insertion_index IS NOT NULL
    |GROUP BY channelItem.id
    |ORDER BY channelItem.insertion_index
    """.trimMargin(), mapper, 1) {
      // A single bound value serves both the IS and the = form of the channel filter.
      bindString(0, channel_id)
    }

    override fun toString(): String = "channelItem.sq:channelItemPreview"
  }
}
