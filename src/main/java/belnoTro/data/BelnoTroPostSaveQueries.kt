/*
 * Reads and writes the belnoTroPostSave table as SQLDelight queries. Each row records one post
 * save: a channel, optional item and post ids, a status and an optional saved channel item. Every
 * read comes in two forms: a generic one that passes decoded column values to a caller's mapper,
 * and an overload that builds a fixed row type from that mapper. Column text becomes domain types
 * through the constructor's adapters, and the status is written by the same statusAdapter that
 * reads it back. Parameterized reads use private inner Query classes that bind the id and register
 * listeners on each table they read; the writes then call notifyQueries so that listening queries
 * run again.
 */
package belnoTro.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import channel.data.Channel

import java.util.Date

import renlabex.data.api.entity.ChannelItem
import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelSettingsGroup
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus

import user.data.User

/**
 * Holds the four adapters for decoding and encoding columns. TransacterImpl supplies the driver,
 * notifyQueries and transactions, so several of these calls can be grouped in one transaction by
 * the caller.
 */
class BelnoTroPostSaveQueries(
  driver: SqlDriver,
  private val belnoTroPostSaveAdapter: BelnoTroPostSave.Adapter,
  private val channelAdapter: Channel.Adapter,
  private val belnoTroPostAdapter: BelnoTroPost.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Selects one save by id, but only if its post_id is set. That filter is what lets column 3 be
   * read with !! here. For example, a save whose post_id is NULL gives an empty result, not a row
   * with a null post id. Because insert resolves conflicts on id, id is unique, so there is at
   * most one row.
   */
  public fun <T : Any> descriptorWhenPost(id: String, mapper: (
    save_id: String,
    channel_id: String,
    item_id: String?,
    post_id: String,
  ) -> T): Query<T> = DescriptorWhenPostQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!
    )
  }

  /**
   * Same query, with each row packed into DescriptorWhenPost in column order.
   */
  public fun descriptorWhenPost(id: String): Query<DescriptorWhenPost> = descriptorWhenPost(id) {
      save_id, channel_id, item_id, post_id ->
    DescriptorWhenPost(
      save_id,
      channel_id,
      item_id,
      post_id
    )
  }

  /**
   * Lists every channel that has at least one save whose stored status text is not 'cancel'.
   * DISTINCT folds the join's fan-out: a channel with three such saves appears once, not three
   * times. The filter compares raw text, so it matches only when statusAdapter encodes the
   * cancelled status as exactly 'cancel'. The query listens on both channel and belnoTroPostSave,
   * so a change to either re-runs it.
   */
  public fun <T : Any> channelsWithPendingItems(mapper: (
    id: String,
    insertion_index: Long?,
    profile_medium: Media?,
    display_title: String?,
    display_name: String?,
    display_subtitle: String?,
    users_count: Long?,
    unread_count: Long?,
    items_count: Long?,
    created_at: Date,
    updated_at: Date,
    type: ChannelType?,
    permissions: ChannelPermissions?,
    settings_groups: List<ChannelSettingsGroup>?,
  ) -> T): Query<T> = Query(-2101558296, arrayOf("channel", "belnoTroPostSave"), driver,
      "belnoTroPostSave.sq", "channelsWithPendingItems", """
  |SELECT DISTINCT channel."id", channel."insertion_index", channel."profile_medium", channel."display_title", channel."display_name", channel."display_subtitle", channel."users_count", channel."unread_count", channel."items_count", channel."created_at", channel."updated_at", channel."type", channel."permissions", channel."settings_groups"
  |FROM channel
  |INNER JOIN belnoTroPostSave
  |  ON belnoTroPostSave.channel_id = channel.id
  |WHERE
  |  belnoTroPostSave.status != 'cancel'
  """.trimMargin(), mapper = { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2)?.let { profile_medium ->
        channelAdapter.profile_mediumAdapter.decode(profile_medium)
      },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      channelAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      channelAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { type ->
        channelAdapter.typeAdapter.decode(type)
      },
      cursor.getString(12)?.let { permissions ->
        channelAdapter.permissionsAdapter.decode(permissions)
      },
      cursor.getString(13)?.let { settings_groups ->
        channelAdapter.settings_groupsAdapter.decode(settings_groups)
      }
    )
  })

  /**
   * Packs each decoded channel row into Channel in the order of the SELECT list.
   */
  public fun channelsWithPendingItems(): Query<Channel> = channelsWithPendingItems { id,
      insertion_index, profile_medium, display_title, display_name, display_subtitle, users_count,
      unread_count, items_count, created_at, updated_at, type, permissions, settings_groups ->
    Channel(
      id,
      insertion_index,
      profile_medium,
      display_title,
      display_name,
      display_subtitle,
      users_count,
      unread_count,
      items_count,
      created_at,
      updated_at,
      type,
      permissions,
      settings_groups
    )
  }

  /**
   * Returns the four id columns of every save, whatever its status, so cancelled and errored saves
   * are included. Only id and channel_id are read with !!, since item_id and post_id may be NULL.
   */
  public fun <T : Any> index(mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = Query(-997547063, arrayOf("belnoTroPostSave"), driver,
      "belnoTroPostSave.sq", "index", """
  |SELECT id, channel_id, item_id, post_id
  |FROM belnoTroPostSave
  """.trimMargin(), mapper = { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  })

  /**
   * Packs each row of index into Index.
   */
  public fun index(): Query<Index> = index { id, channel_id, item_id, post_id ->
    Index(
      id,
      channel_id,
      item_id,
      post_id
    )
  }

  /**
   * Same columns as index, limited to saves whose stored status text is exactly 'error'. This
   * depends on statusAdapter encoding that status as that string.
   */
  public fun <T : Any> indexErrord(mapper: (
    id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
  ) -> T): Query<T> = Query(1371751557, arrayOf("belnoTroPostSave"), driver,
      "belnoTroPostSave.sq", "indexErrord", """
  |SELECT id, channel_id, item_id, post_id
  |FROM belnoTroPostSave
  |WHERE status = 'error'
  """.trimMargin(), mapper = { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  })

  /**
   * Packs each row of indexErrord into IndexErrord.
   */
  public fun indexErrord(): Query<IndexErrord> = indexErrord { id, channel_id, item_id, post_id ->
    IndexErrord(
      id,
      channel_id,
      item_id,
      post_id
    )
  }

  /**
   * Reads the full save row for one id. Status is required and always decoded. The saved channel
   * item is decoded only when the column is non-null, so a save without one yields null, not a
   * decode call on null.
   */
  public fun <T : Any> row(id: String, mapper: (
    save_id: String,
    channel_id: String,
    item_id: String?,
    post_id: String?,
    status: ChannelPostSaveStatus,
    saved_channel_item: ChannelItem?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      belnoTroPostSaveAdapter.statusAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { saved_channel_item ->
        belnoTroPostSaveAdapter.saved_channel_itemAdapter.decode(saved_channel_item)
      }
    )
  }

  /**
   * Packs the decoded row into BelnoTroPostSave, the same type that insert accepts, so a row read
   * here can be written back unchanged.
   */
  public fun row(id: String): Query<BelnoTroPostSave> = row(id) { save_id, channel_id, item_id,
      post_id, status, saved_channel_item ->
    BelnoTroPostSave(
      save_id,
      channel_id,
      item_id,
      post_id,
      status,
      saved_channel_item
    )
  }

  /**
   * Reads only the status of one save and decodes it. An unknown id yields an empty result, and
   * the mapper is never called.
   */
  public fun status(id: String): Query<ChannelPostSaveStatus> = StatusQuery(id) { cursor ->
    belnoTroPostSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Builds one row per save that is not cancelled, joining the post, its author and its media
   * uploads. GROUP BY save id collapses the rows that the LEFT JOIN produces when a post has
   * several uploads. For example, uploads u1 and u2 give one row with media_uploads
   * '[{"id":"u1"},{"id":"u2"}]', and a post with no uploads gives '[]' through the CASE.
   * media_uploads is passed on as raw JSON text, not decoded. A save whose post or author row is
   * missing is dropped by the INNER JOINs.
   */
  public fun <T : Any> pendingPostRequestInfo(mapper: (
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
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    save_status: ChannelPostSaveStatus,
    media_uploads: String,
  ) -> T): Query<T> = Query(-2007812497, arrayOf("belnoTroPost", "user", "belnoTroPostSave",
      "belnoTroPostMediaUpload"), driver, "belnoTroPostSave.sq", "pendingPostRequestInfo",
      """
  |SELECT
  |    belnoTroPost."id", belnoTroPost."channel_id", belnoTroPost."item_id", belnoTroPost."post_id", belnoTroPost."user_id", belnoTroPost."type", belnoTroPost."message", belnoTroPost."media", belnoTroPost."comments_count", belnoTroPost."is_announcement", belnoTroPost."is_teacher_only", belnoTroPost."resend_notifications", belnoTroPost."created_at", belnoTroPost."updated_at", belnoTroPost."permissions", belnoTroPost."is_dirty",
  |    user.id, user.display_name, user.profile_medium,
  |    belnoTroPostSave.status AS save_status,
  |    CASE WHEN belnoTroPostMediaUpload.media_upload_id IS NULL THEN '[]'
  |    ELSE
  |        json_group_array(DISTINCT json_object(
  |            'id', belnoTroPostMediaUpload.media_upload_id))
  |    END AS media_uploads
  |FROM belnoTroPostSave
  |INNER JOIN belnoTroPost
  |    ON belnoTroPost.id = belnoTroPostSave.id
  |INNER JOIN user
  |    ON belnoTroPost.user_id = user.id
  |LEFT JOIN belnoTroPostMediaUpload
  |    ON belnoTroPost.id = belnoTroPostMediaUpload.editor_channel_post_id
  |WHERE
  |    belnoTroPostSave.status != 'cancel'
  |GROUP BY
  |    belnoTroPostSave.id
  """.trimMargin(), mapper = { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      belnoTroPostAdapter.typeAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6),
      cursor.getString(7)?.let { media ->
        belnoTroPostAdapter.mediaAdapter.decode(media)
      },
      cursor.getLong(8),
      cursor.getBoolean(9),
      cursor.getBoolean(10),
      cursor.getBoolean(11),
      cursor.getString(12)?.let { created_at ->
        belnoTroPostAdapter.created_atAdapter.decode(created_at)
      },
      cursor.getString(13)?.let { updated_at ->
        belnoTroPostAdapter.updated_atAdapter.decode(updated_at)
      },
      cursor.getString(14)?.let { permissions ->
        belnoTroPostAdapter.permissionsAdapter.decode(permissions)
      },
      cursor.getBoolean(15)!!,
      cursor.getString(16)!!,
      cursor.getString(17),
      cursor.getString(18)?.let { profile_medium ->
        userAdapter.profile_mediumAdapter.decode(profile_medium)
      },
      belnoTroPostSaveAdapter.statusAdapter.decode(cursor.getString(19)!!),
      cursor.getString(20)!!
    )
  })

  /**
   * Packs each row into PendingPostRequestInfo. Here id_ is the author's user id from column 16,
   * not a post id.
   */
  public fun pendingPostRequestInfo(): Query<PendingPostRequestInfo> = pendingPostRequestInfo { id,
      channel_id, item_id, post_id, user_id, type, message, media, comments_count, is_announcement,
      is_teacher_only, resend_notifications, created_at, updated_at, permissions, is_dirty, id_,
      display_name, profile_medium, save_status, media_uploads ->
    PendingPostRequestInfo(
      id,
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
      is_dirty,
      id_,
      display_name,
      profile_medium,
      save_status,
      media_uploads
    )
  }

  /**
   * Reads one save and its post by save id. The first six columns come from belnoTroPostSave and
   * the next sixteen from belnoTroPost, with media_uploads last as JSON text. Unlike
   * pendingPostRequestInfo, it does not join user, so no author name or picture is returned. That
   * is why column indexes shift: the post's is_dirty is column 21 here but column 15 there.
   */
  public fun <T : Any> postUploadRequestInfo(id: String, mapper: (
    save_id: String,
    save_channel_id: String,
    save_item_id: String?,
    save_post_id: String?,
    status: ChannelPostSaveStatus,
    saved_channel_item: ChannelItem?,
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
    media_uploads: String,
  ) -> T): Query<T> = PostUploadRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      belnoTroPostSaveAdapter.statusAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { saved_channel_item ->
        belnoTroPostSaveAdapter.saved_channel_itemAdapter.decode(saved_channel_item)
      },
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)!!,
      belnoTroPostAdapter.typeAdapter.decode(cursor.getString(11)!!),
      cursor.getString(12),
      cursor.getString(13)?.let { media ->
        belnoTroPostAdapter.mediaAdapter.decode(media)
      },
      cursor.getLong(14),
      cursor.getBoolean(15),
      cursor.getBoolean(16),
      cursor.getBoolean(17),
      cursor.getString(18)?.let { created_at ->
        belnoTroPostAdapter.created_atAdapter.decode(created_at)
      },
      cursor.getString(19)?.let { updated_at ->
        belnoTroPostAdapter.updated_atAdapter.decode(updated_at)
      },
      cursor.getString(20)?.let { permissions ->
        belnoTroPostAdapter.permissionsAdapter.decode(permissions)
      },
      cursor.getBoolean(21)!!,
      cursor.getString(22)!!
    )
  }

  /**
   * The parameter named id_ here receives the post id from belnoTroPost (column 6). In this
   * result, it should equal save_id, because the join matches on that value.
   */
  public fun postUploadRequestInfo(id: String): Query<PostUploadRequestInfo> =
      postUploadRequestInfo(id) { save_id, save_channel_id, save_item_id, save_post_id, status,
      saved_channel_item, id_, channel_id, item_id, post_id, user_id, type, message, media,
      comments_count, is_announcement, is_teacher_only, resend_notifications, created_at, updated_at,
      permissions, is_dirty, media_uploads ->
    PostUploadRequestInfo(
      save_id,
      save_channel_id,
      save_item_id,
      save_post_id,
      status,
      saved_channel_item,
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
      is_dirty,
      media_uploads
    )
  }

  /**
   * Upserts a save. When a row with the same id exists, every column is replaced by the new
   * values, including status. A save stored as error and inserted again with another status
   * therefore takes the new one; nothing is merged.
   */
  public fun insert(belnoTroPostSave: BelnoTroPostSave): Unit {
    driver.execute(-858741086, """
    |INSERT INTO belnoTroPostSave (id, channel_id, item_id, post_id, status, saved_channel_item)
    |VALUES (?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |  id=excluded.id,
    |  channel_id=excluded.channel_id,
    |  item_id=excluded.item_id,
    |  post_id=excluded.post_id,
    |  status=excluded.status,
    |  saved_channel_item=excluded.saved_channel_item
    """.trimMargin(), 6) {
      // Bind indexes start at 0 and follow the order of the ? placeholders. Nullable item_id and
      // post_id are bound as SQL NULL when absent.
      bindString(0, belnoTroPostSave.id)
      bindString(1, belnoTroPostSave.channel_id)
      bindString(2, belnoTroPostSave.item_id)
      bindString(3, belnoTroPostSave.post_id)
      // Encodes status with the same adapter that row, status and the joined queries use to decode
      // it.
      bindString(4, belnoTroPostSaveAdapter.statusAdapter.encode(belnoTroPostSave.status))
      // A missing saved channel item is bound as NULL rather than encoded, matching the null check
      // in row when reading.
      bindString(5, belnoTroPostSave.saved_channel_item?.let {
          belnoTroPostSaveAdapter.saved_channel_itemAdapter.encode(it) })
    }
    // Only "belnoTroPostSave" is notified, yet queries that join channel or belnoTroPost
    // also listen on this table. A write here therefore refreshes those queries as well.
    notifyQueries(-858741086) { emit ->
      emit("belnoTroPostSave")
    }
  }

  /**
   * Removes one save by id. An id with no row deletes nothing, but listeners are still notified
   * and re-run their queries.
   */
  public fun delete(id: String): Unit {
    driver.execute(-1010407020, """
    |DELETE FROM belnoTroPostSave
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(0, id)
    }
    notifyQueries(-1010407020) { emit ->
      emit("belnoTroPostSave")
    }
  }

  /**
   * Changes only the status column, leaving the ids and saved channel item as they were. The
   * status is bound to the first placeholder and the id to the second, matching the SET and WHERE
   * order.
   */
  public fun updateStatus(status: ChannelPostSaveStatus, id: String): Unit {
    driver.execute(-467465404, """
    |UPDATE belnoTroPostSave
    |SET status = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, belnoTroPostSaveAdapter.statusAdapter.encode(status))
      bindString(1, id)
    }
    notifyQueries(-467465404) { emit ->
      emit("belnoTroPostSave")
    }
  }

  /**
   * Query for descriptorWhenPost that keeps the id so that every re-execution binds the same
   * value. It listens only on belnoTroPostSave, the one table it reads.
   */
  private inner class DescriptorWhenPostQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostSave", listener = listener)
    }

    /**
     * Runs the statement with one bound parameter. The driver passes the cursor to the mapper
     * built in descriptorWhenPost.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1626459662, """
    |SELECT id, channel_id, item_id, post_id
    |FROM belnoTroPostSave
    |WHERE id = ? AND post_id IS NOT NULL
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPostSave.sq:descriptorWhenPost"
  }

  /**
   * Query behind row. It re-runs on any write to belnoTroPostSave, not just writes to this id.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostSave", listener = listener)
    }

    /**
     * Selects all six save columns in the order the row mapper reads them, so reordering the
     * SELECT list would misassign columns.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1397851793, """
    |SELECT belnoTroPostSave."id", belnoTroPostSave."channel_id", belnoTroPostSave."item_id", belnoTroPostSave."post_id", belnoTroPostSave."status", belnoTroPostSave."saved_channel_item"
    |FROM belnoTroPostSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPostSave.sq:row"
  }

  /**
   * Query behind status, with the same single-table listener and id binding as RowQuery.
   */
  private inner class StatusQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostSave", listener = listener)
    }

    /**
     * Selects status alone, which is why the mapper in status reads column 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-567430181, """
    |SELECT status
    |FROM belnoTroPostSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPostSave.sq:status"
  }

  /**
   * Query behind postUploadRequestInfo. It listens on the three tables its statement joins, so new
   * or removed media uploads also refresh the result.
   */
  private inner class PostUploadRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostSave", "belnoTroPost", "belnoTroPostMediaUpload",
          listener = listener)
    }

    /**
     * Must name the same tables as addListener; a table left out here would keep the listener
     * registered on it.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostSave", "belnoTroPost",
          "belnoTroPostMediaUpload", listener = listener)
    }

    /**
     * This statement mirrors the aggregation in pendingPostRequestInfo but filters on a single
     * save id and has no status filter, so a cancelled save still returns a row here. The INNER
     * JOIN on belnoTroPost means a save with no matching post row returns nothing at all, and
     * the mapper is never called.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1223365459, """
    |SELECT
    |    belnoTroPostSave."id", belnoTroPostSave."channel_id", belnoTroPostSave."item_id", belnoTroPostSave."post_id", belnoTroPostSave."status", belnoTroPostSave."saved_channel_item",
    |    belnoTroPost."id", belnoTroPost."channel_id", belnoTroPost."item_id", belnoTroPost."post_id", belnoTroPost."user_id", belnoTroPost."type", belnoTroPost."message", belnoTroPost."media", belnoTroPost."comments_count", belnoTroPost."is_announcement", belnoTroPost."is_teacher_only", belnoTroPost."resend_notifications", belnoTroPost."created_at", belnoTroPost."updated_at", belnoTroPost."permissions", belnoTroPost."is_dirty",
    |    CASE WHEN belnoTroPostMediaUpload.media_upload_id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', belnoTroPostMediaUpload.media_upload_id))
    |    END AS media_uploads
    |FROM belnoTroPostSave
    |INNER JOIN belnoTroPost
    |    ON belnoTroPost.id = belnoTroPostSave.id
    |LEFT JOIN belnoTroPostMediaUpload
    |    ON belnoTroPost.id = belnoTroPostMediaUpload.editor_channel_post_id
    |WHERE
    |    belnoTroPostSave.id = ?
    |GROUP BY
    |    belnoTroPostSave.id
    """.trimMargin(), mapper, 1) {
      // Binds the single save id used in the WHERE clause.
      bindString(0, id)
    }

    override fun toString(): String = "belnoTroPostSave.sq:postUploadRequestInfo"
  }
}
