/*
 * Maps the channelPost table, and its join with user, to typed Kotlin values through a SqlDriver.
 * Reads are lazy Query objects: each public read method wraps a private inner Query class that
 * holds the SQL, binds item_id and registers listeners on the tables it reads. Writes run the SQL
 * directly and then call notifyQueries with the table names they touched. Listeners on those names
 * re-run any live query that watches them. Columns stored as text (media, dates, permissions,
 * profile medium) are converted through the adapters passed to the constructor.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media
import user.data.User

/**
 * The two adapters are the only way text columns become typed values, so decoding here and
 * encoding in insert must use the same adapter for each column.
 */
public class ChannelPostQueries(
  driver: SqlDriver,
  private val channelPostAdapter: ChannelPost.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position 0 to 10, in the order of the SELECT in RowQuery. Columns 0 to 2 are
   * asserted non-null. The text columns are decoded only when they are non-null, so a null stays
   * null instead of reaching the adapter. Reordering the SELECT columns would shift every index
   * here.
   */
  public fun <T : Any> row(item_id: String, mapper: (
    id: String,
    item_id: String,
    user_id: String,
    message: String?,
    media: List<Media>?,
    comments_count: Long?,
    is_announcement: Boolean?,
    is_teacher_only: Boolean?,
    created_at: Date?,
    updated_at: Date?,
    permissions: ChannelPostPermissions?,
  ) -> T): Query<T> = RowQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { channelPostAdapter.mediaAdapter.decode(it) },
      cursor.getLong(5),
      cursor.getBoolean(6),
      cursor.getBoolean(7),
      cursor.getString(8)?.let { channelPostAdapter.created_atAdapter.decode(it) },
      cursor.getString(9)?.let { channelPostAdapter.updated_atAdapter.decode(it) },
      cursor.getString(10)?.let { channelPostAdapter.permissionsAdapter.decode(it) }
    )
  }

  /**
   * Builds a ChannelPost from the mapper's arguments in the same order as the columns.
   */
  public fun row(item_id: String): Query<ChannelPost> = row(item_id) { id, item_id_, user_id,
      message, media, comments_count, is_announcement, is_teacher_only, created_at, updated_at,
      permissions ->
    ChannelPost(
      id,
      item_id_,
      user_id,
      message,
      media,
      comments_count,
      is_announcement,
      is_teacher_only,
      created_at,
      updated_at,
      permissions
    )
  }

  /**
   * Uses the same positions as row for columns 0 to 10. Columns 11 to 13 come from the joined user
   * row. The user id at 11 is asserted non-null, and the profile medium at 13 is decoded with the
   * user adapter rather than the channel post adapter.
   */
  public fun <T : Any> postDetail(item_id: String, mapper: (
    id: String,
    item_id: String,
    user_id: String,
    message: String?,
    media: List<Media>?,
    comments_count: Long?,
    is_announcement: Boolean?,
    is_teacher_only: Boolean?,
    created_at: Date?,
    updated_at: Date?,
    permissions: ChannelPostPermissions?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = PostDetailQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { channelPostAdapter.mediaAdapter.decode(it) },
      cursor.getLong(5),
      cursor.getBoolean(6),
      cursor.getBoolean(7),
      cursor.getString(8)?.let { channelPostAdapter.created_atAdapter.decode(it) },
      cursor.getString(9)?.let { channelPostAdapter.updated_atAdapter.decode(it) },
      cursor.getString(10)?.let { channelPostAdapter.permissionsAdapter.decode(it) },
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  public fun postDetail(item_id: String): Query<PostDetail> = postDetail(item_id) { id, item_id_,
      user_id, message, media, comments_count, is_announcement, is_teacher_only, created_at,
      updated_at, permissions, id_, display_name, profile_medium ->
    PostDetail(
      id,
      item_id_,
      user_id,
      message,
      media,
      comments_count,
      is_announcement,
      is_teacher_only,
      created_at,
      updated_at,
      permissions,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Reads only the id column, so the mapper asserts the single column 0 non-null.
   */
  public fun findPostIdFromItemId(item_id: String): Query<String> =
      FindPostIdFromItemIdQuery(item_id) { cursor ->
    cursor.getString(0)!!
  }

  public fun insert(channelPost: ChannelPost) {
    // This is an upsert: if a row with the same id already exists, every column is overwritten
    // with the new values, so calling insert twice with one id replaces the row instead of
    // failing.
    driver.execute(1_433_108_325, """
        |INSERT INTO channelPost (id, item_id, user_id, message, media, comments_count, is_announcement, is_teacher_only, created_at, updated_at, permissions)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    item_id=excluded.item_id,
        |    user_id=excluded.user_id,
        |    message=excluded.message,
        |    media=excluded.media,
        |    comments_count=excluded.comments_count,
        |    is_announcement=excluded.is_announcement,
        |    is_teacher_only=excluded.is_teacher_only,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    permissions=excluded.permissions
        """.trimMargin(), 11) {
          // Bind indexes are zero-based and follow the order of the placeholders in the VALUES
          // list.
          bindString(0, channelPost.id)
          bindString(1, channelPost.item_id)
          bindString(2, channelPost.user_id)
          bindString(3, channelPost.message)
          // Null fields skip the adapter and are bound as SQL NULL, mirroring the null checks in
          // row.
          bindString(4, channelPost.media?.let { channelPostAdapter.mediaAdapter.encode(it) })
          bindLong(5, channelPost.comments_count)
          bindBoolean(6, channelPost.is_announcement)
          bindBoolean(7, channelPost.is_teacher_only)
          bindString(8, channelPost.created_at?.let {
              channelPostAdapter.created_atAdapter.encode(it) })
          bindString(9, channelPost.updated_at?.let {
              channelPostAdapter.updated_atAdapter.encode(it) })
          bindString(10, channelPost.permissions?.let {
              channelPostAdapter.permissionsAdapter.encode(it) })
        }
    // Runs after the write, so any live Query listening on "channelPost" or "media" re-executes
    // and sees the new row.
    notifyQueries(1_433_108_325) { emit ->
      emit("channelPost")
      emit("media")
    }
  }

  public fun deleteWithChildren(item_id: String) {
    // Wraps the three deletes in one transaction, so they all apply together or not at all.
    transaction  {
      // Comments are removed first, then posts, and channelItem last; all three deletes bind the
      // same item_id value.
      driver.execute(28_859_789, """
          |DELETE FROM channelPostComment
          |    WHERE item_id = ?
          """.trimMargin(), 1) {
            bindString(0, item_id)
          }
      driver.execute(28_859_790, """
          |DELETE FROM channelPost
          |    WHERE item_id = ?
          """.trimMargin(), 1) {
            bindString(0, item_id)
          }
      // In channelItem the value is matched against the id column, not item_id.
      driver.execute(28_859_791, """
          |DELETE FROM channelItem
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, item_id)
          }
    }
    // Sent after the transaction block, so listeners on any of the four tables are notified once,
    // covering all three deletes.
    notifyQueries(-1_675_945_764) { emit ->
      emit("channelItem")
      emit("channelPost")
      emit("channelPostComment")
      emit("media")
    }
  }

  /**
   * Listens only to "channelPost", so writes that emit "user" alone do not re-run it.
   */
  private inner class RowQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channelPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPost", listener = listener)
    }

    /**
     * The column order in this SELECT fixes the cursor indexes used by the mapper in row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_682_694_994, """
    |SELECT channelPost."id", channelPost."item_id", channelPost."user_id", channelPost."message", channelPost."media", channelPost."comments_count", channelPost."is_announcement", channelPost."is_teacher_only", channelPost."created_at", channelPost."updated_at", channelPost."permissions"
    |FROM channelPost
    |WHERE item_id = ?
  """.trimMargin(), mapper, 1) {
        bindString(0, item_id)
      }

    override fun toString(): String = "channelPost.sq:row"
  }

  private inner class PostDetailQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Listens to both tables in the join, so a change to a user's name or picture re-runs the
      // detail query.
      driver.addListener("channelPost", "user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPost", "user", listener = listener)
    }

    /**
     * Because this is an INNER JOIN, a post whose user_id has no matching user row is left out.
     * For example, a post with user_id "u1" and no user "u1" appears in row but not in postDetail.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_211_421_763, """
    |SELECT channelPost."id", channelPost."item_id", channelPost."user_id", channelPost."message", channelPost."media", channelPost."comments_count", channelPost."is_announcement", channelPost."is_teacher_only", channelPost."created_at", channelPost."updated_at", channelPost."permissions", user.id, user.display_name, user.profile_medium
    |FROM channelPost
    |INNER JOIN user
    |  ON user.id = channelPost.user_id
    |WHERE channelPost.item_id = ?
  """.trimMargin(), mapper, 1) {
        bindString(0, item_id)
      }

    override fun toString(): String = "channelPost.sq:postDetail"
  }

  private inner class FindPostIdFromItemIdQuery<out T : Any>(
    public val item_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channelPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelPost", listener = listener)
    }

    /**
     * Returns one id per matching post; the caller chooses how to collect zero or several rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_103_930_776, """
    |SELECT id
    |FROM channelPost
    |WHERE item_id = ?
  """.trimMargin(), mapper, 1) {
        bindString(0, item_id)
      }

    /**
     * Label naming the source file and the query, returned by toString.
     */
    override fun toString(): String = "channelPost.sq:findPostIdFromItemId"
  }
}
