/*
 * Tracks which media upload ids belong to each post through the belnoTroPostMediaUpload table. It
 * can read a count, the plain ids for one post, or id-and-type pairs joined with mediaUpload in
 * link order. It can also read the ids for posts matched by id or by item id. Every query class
 * listens on belnoTroPostMediaUpload, which insert notifies. The join queries also listen on the
 * other table they read, so a change signalled for mediaUpload or belnoTroPost re-runs them too.
 */
package belnoTro.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import mediaUpload.data.MediaUpload
import renlabex.data.service.media.MediaUploadType

/**
 * The adapter is used only to turn the stored type string back into a MediaUploadType when
 * mediaUploadInfo reads rows.
 */
public class BelnoTroPostMediaUploadQueries(
  driver: SqlDriver,
  private val mediaUploadAdapter: MediaUpload.Adapter,
) : TransacterImpl(driver) {
  /**
   * Matches a link if its post's id is in belnoTroPostIds or that post's item_id is in itemIds. A
   * row that meets both conditions is still returned once.
   */
  public fun mediaUploadsIn(
    belnoTroPostIds: Collection<String>,
    itemIds: Collection<String>,
  ): Query<Long> = MediaUploadsInQuery(belnoTroPostIds, itemIds) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Column 0 is read as the upload id. Column 1 is decoded through mediaUploadAdapter.typeAdapter
   * before the caller's mapper builds T.
   */
  public fun <T : Any> mediaUploadInfo(editor_channel_post_id: String, mapper: (media_upload: Long, media_upload_type: MediaUploadType) -> T): Query<T> = MediaUploadInfoQuery(editor_channel_post_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(1)!!)
    )
  }

  /**
   * Same query as the generic overload, with each pair wrapped in a MediaUploadInfo.
   */
  public fun mediaUploadInfo(editor_channel_post_id: String): Query<MediaUploadInfo> =
      mediaUploadInfo(editor_channel_post_id) { media_upload, media_upload_type ->
    MediaUploadInfo(media_upload, media_upload_type)
  }

  public fun mediaUploadsFor(editor_channel_post_id: String): Query<Long> = MediaUploadsForQuery(editor_channel_post_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * COUNT(*) always yields exactly one row, which is 0 when the post has no uploads.
   */
  public fun count(editor_channel_post_id: String): Query<Long> = CountQuery(editor_channel_post_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Each call links one upload to a post. Listeners on belnoTroPostMediaUpload are notified
   * afterwards, which refreshes count, mediaUploadsFor, mediaUploadInfo and mediaUploadsIn.
   */
  public fun insert(belnoTroPostMediaUpload: BelnoTroPostMediaUpload) {
    driver.execute(1314161518, """
        |INSERT INTO belnoTroPostMediaUpload (editor_channel_post_id, media_upload_id)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(0, belnoTroPostMediaUpload.editor_channel_post_id)
      bindLong(1, belnoTroPostMediaUpload.media_upload_id)
    }
    notifyQueries(1314161518) { emit ->
      emit("belnoTroPostMediaUpload")
    }
  }

  private inner class MediaUploadsInQuery<out T : Any>(
    public val belnoTroPostIds: Collection<String>,
    public val itemIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on belnoTroPost as well because the join reads belnoTroPost.id and item_id.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostMediaUpload", "belnoTroPost", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostMediaUpload", "belnoTroPost", listener = listener)
    }

    /**
     * The placeholder lists grow with the collection sizes, so the SQL text changes from call to
     * call. No statement identifier is passed to the driver. For example, 2 post ids and 3 item
     * ids give 5 bound parameters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT belnoTroPostMediaUpload.media_upload_id AS id
    |FROM belnoTroPostMediaUpload
    |INNER JOIN belnoTroPost
    |    ON belnoTroPost.id = belnoTroPostMediaUpload.editor_channel_post_id
    |WHERE
    |    belnoTroPost.id IN ${createArguments(count = belnoTroPostIds.size)}
    |    OR
    |    belnoTroPost.item_id IN ${createArguments(count = itemIds.size)}
    """.trimMargin(), mapper, belnoTroPostIds.size + itemIds.size) {
      // Post ids fill indices 0 to n-1, matching the first IN list. For example, posts [a, b] bind
      // a at 0 and b at 1.
      belnoTroPostIds.forEachIndexed { index, belnoTroPostIds ->
          bindString(index, belnoTroPostIds)
      }
      // Item ids start after the post ids because their IN list comes second in the SQL. With
      // posts [a, b] and items [x], x binds at 2.
      itemIds.forEachIndexed { index, itemIds ->
          bindString(index + (belnoTroPostIds.size), itemIds)
      }
    }

    override fun toString(): String = "belnoTroPostMediaUpload.sq:mediaUploadsIn"
  }

  private inner class MediaUploadInfoQuery<out T : Any>(
    public val editor_channel_post_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on mediaUpload as well, since the type column comes from that table.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("mediaUpload", "belnoTroPostMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("mediaUpload", "belnoTroPostMediaUpload", listener = listener)
    }

    /**
     * Ordering by the link table's rowid returns uploads in the order their links were stored.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1942947778, """
    |SELECT
    |    mediaUpload.id AS media_upload,
    |    mediaUpload.type AS media_upload_type
    |FROM belnoTroPostMediaUpload
    |INNER JOIN mediaUpload
    |  ON mediaUpload.id = belnoTroPostMediaUpload.media_upload_id
    |WHERE belnoTroPostMediaUpload.editor_channel_post_id = ?
    |ORDER BY belnoTroPostMediaUpload.rowid
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_channel_post_id)
    }

    override fun toString(): String = "belnoTroPostMediaUpload.sq:mediaUploadInfo"
  }

  private inner class MediaUploadsForQuery<out T : Any>(
    public val editor_channel_post_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostMediaUpload", listener = listener)
    }

    /**
     * Has no ORDER BY, so callers that need a stable order should use mediaUploadInfo.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1941734714, """
    |SELECT media_upload_id
    |FROM belnoTroPostMediaUpload
    |WHERE editor_channel_post_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_channel_post_id)
    }

    override fun toString(): String = "belnoTroPostMediaUpload.sq:mediaUploadsFor"
  }

  private inner class CountQuery<out T : Any>(
    public val editor_channel_post_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostMediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1348590150, """
    |SELECT COUNT(*)
    |FROM belnoTroPostMediaUpload
    |WHERE editor_channel_post_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_channel_post_id)
    }

    override fun toString(): String = "belnoTroPostMediaUpload.sq:count"
  }
}
