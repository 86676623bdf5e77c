/*
 * Wraps the belnoTroPost table and its SQL behind typed Kotlin calls on a SqlDriver: reads come
 * back as lazy Query objects, and writes run at once. Each read has two forms, one taking a mapper
 * that receives the decoded columns and one that builds a row data class with it; the mapper runs
 * once per cursor row inside a private Query subclass that binds the captured arguments when
 * executed. Columns holding ChannelType, media lists, dates and permissions are stored as text and
 * go through the adapter's encode on write and decode on read. Every write ends with notifyQueries
 * naming the tables it touched, and each query here listens on belnoTroPost, so any write that
 * emits that name makes live queries re-run.
 */
package belnoTro.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media
import java.util.Date

/**
 * The driver is handed to TransacterImpl, which supplies the driver field, notifyQueries and
 * createArguments used below. The adapter holds the column adapters for type, media, the two dates
 * and permissions, and is only read.
 */
public class BelnoTroPostQueries(
  driver: SqlDriver,
  private val belnoTroPostAdapter: BelnoTroPost.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads the four key columns of the row whose id matches. Cursor indices 0 to 3 follow the
   * SELECT order in BelnoTroPostDescriptorFromIdQuery, and id and channel_id are unwrapped with
   * !!, so a NULL in either throws instead of reaching the mapper.
   */
  public fun <T : Any> belnoTroPostDescriptorFromId(id: String, mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = BelnoTroPostDescriptorFromIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  /**
   * Default form that packs the four columns into a BelnoTroPostDescriptorFromId. The trailing
   * underscore in id_ only keeps it apart from the id parameter.
   */
  public fun belnoTroPostDescriptorFromId(id: String): Query<BelnoTroPostDescriptorFromId>
      = belnoTroPostDescriptorFromId(id) { id_, channel_id, item_id, post_id ->
    BelnoTroPostDescriptorFromId(
      id_,
      channel_id,
      item_id,
      post_id
    )
  }

  /**
   * Same columns looked up by item_id, which may be null. Because of LIMIT 1, when several rows
   * share an item_id only the first row the engine returns is seen.
   */
  public fun <T : Any> belnoTroPostDescriptorFromItemId(item_id: String?, mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = BelnoTroPostDescriptorFromItemIdQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun belnoTroPostDescriptorFromItemId(item_id: String?):
      Query<BelnoTroPostDescriptorFromItemId> = belnoTroPostDescriptorFromItemId(item_id)
      { id, channel_id, item_id_, post_id ->
    BelnoTroPostDescriptorFromItemId(
      id,
      channel_id,
      item_id_,
      post_id
    )
  }

  /**
   * Full-row read in which indices 0 to 15 match the quoted column list in RowQuery. Nullable text
   * columns are decoded through the adapter only when the stored text is non-null. type and
   * is_dirty are required, so a NULL there throws at the !!. comments_count and the three optional
   * flags pass through as nullable Long and Boolean.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
    user_id: String,
    type: ChannelType,
    message: String?,
    media: List<Media>?,
    comments_count: Long?,
    is_announcement: Boolean?,
    is_teacher_only: Boolean?,
    resend_notifications: Boolean?,
    created_at: Date?,
    updated_at: Date?,
    permissions: ChannelPostPermissions?,
    is_dirty: Boolean,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      belnoTroPostAdapter.typeAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6),
      cursor.getString(7)?.let { belnoTroPostAdapter.mediaAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getBoolean(9),
      cursor.getBoolean(10),
      cursor.getBoolean(11),
      cursor.getString(12)?.let { belnoTroPostAdapter.created_atAdapter.decode(it) },
      cursor.getString(13)?.let { belnoTroPostAdapter.updated_atAdapter.decode(it) },
      cursor.getString(14)?.let { belnoTroPostAdapter.permissionsAdapter.decode(it) },
      cursor.getBoolean(15)!!
    )
  }

  /**
   * Builds a BelnoTroPost with fields in table column order, the same shape that insert accepts.
   */
  public fun row(id: String): Query<BelnoTroPost> = row(id) { id_, channel_id, item_id,
      post_id, user_id, type, message, media, comments_count, is_announcement, is_teacher_only,
      resend_notifications, created_at, updated_at, permissions, is_dirty ->
    BelnoTroPost(
      id_,
      channel_id,
      item_id,
      post_id,
      user_id,
      type,
      message,
      media,
      comments_count,
      is_announcement,
      is_teacher_only,
      resend_notifications,
      created_at,
      updated_at,
      permissions,
      is_dirty
    )
  }

  /**
   * The SQL is the same as belnoTroPostDescriptorFromId except that there is no LIMIT.
   * Uniqueness of id is what keeps the result to one row.
   */
  public fun <T : Any> findDescriptorById(id: String, mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = FindDescriptorByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun findDescriptorById(id: String): Query<FindDescriptorById> = findDescriptorById(id) {
      id_, channel_id, item_id, post_id ->
    FindDescriptorById(
      id_,
      channel_id,
      item_id,
      post_id
    )
  }

  /**
   * Unlimited counterpart of belnoTroPostDescriptorFromItemId: the mapper runs once for every
   * matching row, so all posts that share one item come back.
   */
  public fun <T : Any> findDescriptorByItemId(item_id: String?, mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = FindDescriptorByItemIdQuery(item_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun findDescriptorByItemId(item_id: String?): Query<FindDescriptorByItemId> =
      findDescriptorByItemId(item_id) { id, channel_id, item_id_, post_id ->
    FindDescriptorByItemId(
      id,
      channel_id,
      item_id_,
      post_id
    )
  }

  /**
   * Returns channel_id alone as a String, so no mapper or wrapper class is involved. The !! throws
   * if the stored channel_id is NULL.
   */
  public fun findChannelIdById(id: String): Query<String> = FindChannelIdByIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * message may be NULL in the table, so the mapper receives a nullable String. A row with no
   * message is still returned as a row.
   */
  public fun <T : Any> findMessageById(id: String, mapper: (message: String?) -> T): Query<T> =
      FindMessageByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun findMessageById(id: String): Query<FindMessageById> = findMessageById(id) { message ->
    FindMessageById(
      message
    )
  }

  /**
   * Finds posts that have no row with the same id in belnoTroPostSave. The LEFT JOIN keeps every
   * post and fills the save columns with NULL where there is no match, and the WHERE keeps only
   * those posts. This read is built directly and listens on both tables, so a change announced for
   * belnoTroPostSave also re-runs it.
   */
  public fun danglingIdsOnStart(): Query<String> = Query(-613388157, arrayOf("belnoTroPost",
      "belnoTroPostSave"), driver, "belnoTroPost.sq", "danglingIdsOnStart",
      """
  |SELECT belnoTroPost.id
  |FROM belnoTroPost
  |LEFT JOIN belnoTroPostSave
  |    ON belnoTroPostSave.id = belnoTroPost.id
  |WHERE
  |    belnoTroPostSave.id IS NULL
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The !! throws only if the stored is_dirty is NULL. An unknown id yields no rows rather than
   * false.
   */
  public fun isDirty(id: String): Query<Boolean> = IsDirtyQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Reads only the message column, as findMessageById does, but through its own query class and
   * statement key.
   */
  public fun <T : Any> publishedPostValidRequestInfo(id: String, mapper: (message: String?) -> T):
      Query<T> = PublishedPostValidRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun publishedPostValidRequestInfo(id: String): Query<PublishedPostValidRequestInfo> =
      publishedPostValidRequestInfo(id) { message ->
    PublishedPostValidRequestInfo(
      message
    )
  }

  /**
   * Upsert: a new id inserts a row, and an existing id has every column overwritten from excluded.
   * A field left null in the passed belnoTroPost therefore clears the stored value instead of
   * keeping it. Sixteen placeholders are bound, at indices 0 to 15 in column order.
   */
  public fun insert(belnoTroPost: BelnoTroPost) {
    driver.execute(-1136529339,
        """
        |INSERT INTO belnoTroPost (id, channel_id, item_id, post_id, user_id, type, message, media, comments_count, is_announcement, is_teacher_only, resend_notifications, created_at, updated_at, permissions, is_dirty)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  channel_id=excluded.channel_id,
        |  item_id=excluded.item_id,
        |  post_id=excluded.post_id,
        |  user_id=excluded.user_id,
        |  type=excluded.type,
        |  message=excluded.message,
        |  media=excluded.media,
        |  comments_count=excluded.comments_count,
        |  is_announcement=excluded.is_announcement,
        |  is_teacher_only=excluded.is_teacher_only,
        |  resend_notifications=excluded.resend_notifications,
        |  created_at=excluded.created_at,
        |  updated_at=excluded.updated_at,
        |  permissions=excluded.permissions,
        |  is_dirty=excluded.is_dirty
        """.trimMargin(), 16) {
          bindString(0, belnoTroPost.id)
          bindString(1, belnoTroPost.channel_id)
          bindString(2, belnoTroPost.item_id)
          bindString(3, belnoTroPost.post_id)
          bindString(4, belnoTroPost.user_id)
          // type is required and always encoded. Each optional encoded column below skips the
          // adapter and binds NULL when its field is null.
          bindString(5, belnoTroPostAdapter.typeAdapter.encode(belnoTroPost.type))
          bindString(6, belnoTroPost.message)
          bindString(7, belnoTroPost.media?.let { belnoTroPostAdapter.mediaAdapter.encode(it) })
          bindLong(8, belnoTroPost.comments_count)
          bindBoolean(9, belnoTroPost.is_announcement)
          bindBoolean(10, belnoTroPost.is_teacher_only)
          bindBoolean(11, belnoTroPost.resend_notifications)
          bindString(12, belnoTroPost.created_at?.let {
              belnoTroPostAdapter.created_atAdapter.encode(it) })
          bindString(13, belnoTroPost.updated_at?.let{
              belnoTroPostAdapter.updated_atAdapter.encode(it) })
          bindString(14, belnoTroPost.permissions?.let{
              belnoTroPostAdapter.permissionsAdapter.encode(it) })
          bindBoolean(15, belnoTroPost.is_dirty)
        }
    // Only queries listening on belnoTroPost are told to re-run. The upsert emits no notice
    // for the related tables.
    notifyQueries(-1136529339) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * Removes one post by id. If no row matches, nothing is changed and no error is raised.
   */
  public fun delete(id: String) {
    driver.execute(-1288195273, """
        |DELETE FROM belnoTroPost
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    // Listeners on the related editor tables are told as well as those on belnoTroPost.
    // Queries on those tables are told to re-run after a post row is removed.
    notifyQueries(-1288195273) { emit ->
      emit("belnoTroPost")
      emit("belnoTroPostCommunity")
      emit("belnoTroPostConversation")
      emit("belnoTroPostMediaUpload")
      emit("belnoTroPostSave")
    }
  }

  /**
   * Sets the dirty flag and updated_at in a single statement. A null date stores NULL in
   * updated_at instead of leaving the old value.
   */
  public fun touchIsDirty(
    is_dirty: Boolean,
    updated_at: Date?,
    id: String,
  ) {
    driver.execute(1633814805, """
        |UPDATE belnoTroPost
        |SET is_dirty = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindBoolean(0, is_dirty)
          bindString(1, updated_at?.let{ belnoTroPostAdapter.updated_atAdapter.encode(it)
              })
          bindString(2, id)
        }
    notifyQueries(1633814805) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * Overwrites message for one id, and null clears it. No other column, including updated_at and
   * is_dirty, is changed here.
   */
  public fun updateMessage(message: String?, id: String) {
    driver.execute(-1546168334, """
        |UPDATE belnoTroPost
        |SET message = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, message)
          bindString(1, id)
        }
    notifyQueries(-1546168334) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * mediaAdapter encodes the list to text before binding. A null list stores NULL, not an encoded
   * empty list.
   */
  public fun updateMedia(media: List<Media>?, id: String) {
    driver.execute(-1382627697, """
        |UPDATE belnoTroPost
        |SET media = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, media?.let{ belnoTroPostAdapter.mediaAdapter.encode(it) })
          bindString(1, id)
        }
    notifyQueries(-1382627697) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * The parameter is nullable, so passing null stores NULL in is_announcement.
   */
  public fun updateIsAnnouncement(is_announcement: Boolean?, id: String) {
    driver.execute(1904163142, """
        |UPDATE belnoTroPost
        |SET is_announcement = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindBoolean(0, is_announcement)
          bindString(1, id)
        }
    notifyQueries(1904163142) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * As with updateIsAnnouncement, passing null stores NULL for this flag.
   */
  public fun updateResendNotifications(resend_notifications: Boolean?, id: String) {
    driver.execute(-1827536936, """
        |UPDATE belnoTroPost
        |SET resend_notifications = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindBoolean(0, resend_notifications)
          bindString(1, id)
        }
    notifyQueries(-1827536936) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * Moves a post to channel_id and narrows is_announcement by announcementsAllowed under SQL
   * three-valued logic. A NULL flag stays NULL. Otherwise, stored 1 with allowed true gives 1,
   * stored 1 with allowed false gives 0, and stored 0 stays 0 whatever is passed. Stored 1 with
   * allowed null gives NULL, because 1 AND NULL is NULL.
   */
  public fun updateChannelSeed(
    channel_id: String,
    announcementsAllowed: Boolean?,
    id: String,
  ) {
    driver.execute(-64032641, """
        |UPDATE belnoTroPost
        |SET
        |    channel_id = ?,
        |    is_announcement =
        |        CASE WHEN is_announcement IS NULL
        |        THEN
        |          NULL
        |        ELSE
        |          is_announcement AND ?
        |        END
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, channel_id)
          bindBoolean(1, announcementsAllowed)
          bindString(2, id)
        }
    notifyQueries(-64032641) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * Clears only the dirty flag. Unlike touchIsDirty, it leaves updated_at unchanged.
   */
  public fun setNotDirty(id: String) {
    driver.execute(-1546461899, """
        |UPDATE belnoTroPost
        |SET is_dirty = 0
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    notifyQueries(-1546461899) { emit ->
      emit("belnoTroPost")
    }
  }

  /**
   * Deletes, in one statement, every row whose id is in belnoTroPostIds or whose post_id is in
   * postIds.
   */
  public fun deleteIn(belnoTroPostIds: Collection<String>, postIds: Collection<String>) {
    // createArguments builds a parenthesised placeholder list of the given length, so 3 gives (?,
    // ?, ?), and that list is spliced into the SQL text below.
    val idsArgs = createArguments(count = belnoTroPostIds.size)
    val postIdsArgs = createArguments(count = postIds.size)
    // The SQL text depends on both list sizes, so null is passed as the identifier instead of one
    // fixed statement key. For example, two ids and three post ids give five parameters: ids bound
    // at 0 and 1, post ids at 2, 3 and 4.
    driver.execute(null, """
        |DELETE FROM belnoTroPost
        |WHERE
        |    id IN $idsArgs
        |    OR
        |    post_id IN $postIdsArgs
        """.trimMargin(), belnoTroPostIds.size + postIds.size) {
            // The offsets here must match the placeholder order in the WHERE clause. The id list
            // comes first, so the post ids start at belnoTroPostIds.size.
            belnoTroPostIds.forEachIndexed { index, id ->
            bindString(0 + index, id)
          }
            postIds.forEachIndexed { index, postId ->
            bindString(belnoTroPostIds.size + index, postId)
          }
        }
    notifyQueries(-1005073732) { emit ->
      emit("belnoTroPost")
      emit("belnoTroPostCommunity")
      emit("belnoTroPostConversation")
      emit("belnoTroPostMediaUpload")
      emit("belnoTroPostSave")
    }
  }

  /**
   * Every query class listens only on belnoTroPost. Writes that emit only the related tables
   * do not re-run these queries.
   */
  private inner class BelnoTroPostDescriptorFromIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on the table name connects this query to notifyQueries, so the listener is
     * called whenever a write emits belnoTroPost.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    /**
     * Binds the id captured at construction on every run, so this Query object always re-reads the
     * same row. The fixed identifier lets the driver reuse one prepared statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1722105250, """
    |SELECT
    |  id,
    |  channel_id,
    |  item_id,
    |  post_id
    |FROM belnoTroPost
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:belnoTroPostDescriptorFromId"
  }

  private inner class BelnoTroPostDescriptorFromItemIdQuery<out T : Any>(
    public val item_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    /**
     * In SQL, item_id = NULL is never true, so a null argument switches the operator to IS, which
     * does match NULL. Because the text differs between the two cases, the identifier is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |  id,
    |  channel_id,
    |  item_id,
    |  post_id
    |FROM belnoTroPost
    |WHERE item_id ${ if (item_id == null) "IS" else "=" } ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      // Binding a null String gives SQL NULL, which pairs with the IS form chosen above.
      bindString(0, item_id)
    }

    override fun toString(): String = "belnoTroPost.sq:belnoTroPostDescriptorFromItemId"
  }

  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    /**
     * Columns are quoted and table-qualified, and their order fixes the indices that the row
     * mapper reads. There is no LIMIT, but id is the upsert's conflict target, so at most one row
     * matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1015130162,
        """SELECT belnoTroPost."id", belnoTroPost."channel_id", belnoTroPost."item_id", belnoTroPost."post_id", belnoTroPost."user_id", belnoTroPost."type", belnoTroPost."message", belnoTroPost."media", belnoTroPost."comments_count", belnoTroPost."is_announcement", belnoTroPost."is_teacher_only", belnoTroPost."resend_notifications", belnoTroPost."created_at", belnoTroPost."updated_at", belnoTroPost."permissions", belnoTroPost."is_dirty"
    |FROM belnoTroPost
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:row"
  }

  private inner class FindDescriptorByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(546462086, """SELECT id, channel_id, item_id, post_id
    |FROM belnoTroPost
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:findDescriptorById"
  }

  private inner class FindDescriptorByItemIdQuery<out T : Any>(
    public val item_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    /**
     * Uses the same null-aware operator switch as BelnoTroPostDescriptorFromItemIdQuery but has no
     * LIMIT, so a null argument returns every row whose item_id is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT id, channel_id, item_id, post_id
    |FROM belnoTroPost
    |WHERE item_id ${ if (item_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, item_id)
    }

    override fun toString(): String = "belnoTroPost.sq:findDescriptorByItemId"
  }

  private inner class FindChannelIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(577922091, """
    |SELECT channel_id
    |FROM belnoTroPost
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:findChannelIdById"
  }

  private inner class FindMessageByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(935844084, """SELECT message
    |FROM belnoTroPost
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:findMessageById"
  }

  private inner class IsDirtyQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-772811588, """
    |SELECT is_dirty
    |FROM belnoTroPost
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:isDirty"
  }

  private inner class PublishedPostValidRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPost", listener = listener)
    }

    /**
     * Qualifies the column with the table name, but reads the same column under the same condition
     * as FindMessageByIdQuery.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-417139965, """SELECT belnoTroPost.message
    |FROM belnoTroPost
    |WHERE belnoTroPost.id = ?""".trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPost.sq:publishedPostValidRequestInfo"
  }
}
