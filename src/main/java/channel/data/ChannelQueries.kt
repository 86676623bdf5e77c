/*
 * Reads and writes a single SQLite table named channel, turning column text into typed values such
 * as Media, Date and ChannelType through the adapters in Channel.Adapter, and back again on write.
 * Rows whose insertion_index is set make up an ordered preview list that the list, count, bound
 * and oldest-date queries all read. Rows with a null index stay stored and can still be fetched by
 * id. Each read is a Query listening on the "channel" key, and each write ends with notifyQueries
 * on that key so live queries re-run. prepareForFirstPage clears every index, after which insert
 * and moveChannelToTop place rows back into the list.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelSettingsGroup
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media

public class ChannelQueries(
  driver: SqlDriver,
  private val channelAdapter: Channel.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, so the mapper arguments must stay in SELECT order. id and
   * updated_at are asserted non-null, so a NULL in either throws while mapping. The list sorts
   * ascending, so the smallest insertion_index comes first.
   */
  public fun <T : Any> channelPreviewIndexRow(mapper: (
    id: String,
    type: ChannelType?,
    profile_medium: Media?,
    display_name: String?,
    display_subtitle: String?,
    unread_count: Long?,
    updated_at: Date,
  ) -> T): Query<T> = Query(-1_084_974_343, arrayOf("channel"), driver, "channel.sq",
      "channelPreviewIndexRow", """
  |SELECT
  |  id,
  |  type,
  |  profile_medium,
  |  display_name,
  |  display_subtitle,
  |  unread_count,
  |  updated_at
  |FROM channel
  |WHERE insertion_index IS NOT NULL
  |ORDER BY insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)?.let { channelAdapter.typeAdapter.decode(it) },
      cursor.getString(2)?.let { channelAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      channelAdapter.updated_atAdapter.decode(cursor.getString(6)!!)
    )
  }

  /**
   * Default mapper that packs each preview column into a ChannelPreviewIndexRow in the same order.
   */
  public fun channelPreviewIndexRow(): Query<ChannelPreviewIndexRow> = channelPreviewIndexRow { id,
      type, profile_medium, display_name, display_subtitle, unread_count, updated_at ->
    ChannelPreviewIndexRow(
      id,
      type,
      profile_medium,
      display_name,
      display_subtitle,
      unread_count,
      updated_at
    )
  }

  /**
   * Looks up one channel by id whatever its insertion_index, so a row cleared by
   * prepareForFirstPage is still returned. The 14 cursor positions follow the column list in
   * RowQuery, and created_at and updated_at must be non-null.
   */
  public fun <T : Any> row(id: String, mapper: (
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
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2)?.let { channelAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      channelAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      channelAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { channelAdapter.typeAdapter.decode(it) },
      cursor.getString(12)?.let { channelAdapter.permissionsAdapter.decode(it) },
      cursor.getString(13)?.let { channelAdapter.settings_groupsAdapter.decode(it) }
    )
  }

  /**
   * Default mapper rebuilding a full Channel; the id_ name keeps the lambda parameter apart from
   * the id argument.
   */
  public fun row(id: String): Query<Channel> = row(id) { id_, insertion_index, profile_medium,
      display_title, display_name, display_subtitle, users_count, unread_count, items_count,
      created_at, updated_at, type, permissions, settings_groups ->
    Channel(
      id_,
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
   * Returns updated_at of the row with the highest insertion_index, which is the last row of the
   * ascending preview list; when no row has an index the query yields no row.
   */
  public fun oldestUpdatedAt(): Query<Date> = Query(859_773_347, arrayOf("channel"), driver,
      "channel.sq", "oldestUpdatedAt", """
  |SELECT updated_at
  |FROM channel
  |WHERE insertion_index IS NOT NULL
  |ORDER BY insertion_index DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    channelAdapter.updated_atAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Gives -1 when no row has an index, since MAX skips NULLs and returns NULL when nothing is
   * left. So adding one to the result gives 0 for an empty list, and 20 after indexes 0 to 19.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(1_837_832_059, arrayOf("channel"), driver,
      "channel.sq", "maxInsertionIndex", """
  |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
  |FROM channel
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Gives 0 when no row has an index. Because the preview list sorts ascending, a row appears
   * first only if its index is below this value, for example -1 when the current minimum is 0.
   */
  public fun minInsertionIndex(): Query<Long> = Query(-142_090_263, arrayOf("channel"), driver,
      "channel.sq", "minInsertionIndex", """
  |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
  |FROM channel
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads only id, title, type and permissions for one id; type and permissions are decoded only
   * when their text is non-null.
   */
  public fun <T : Any> channelInteractiveDetail(id: String, mapper: (
    id: String,
    display_title: String?,
    type: ChannelType?,
    permissions: ChannelPermissions?,
  ) -> T): Query<T> = ChannelInteractiveDetailQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { channelAdapter.typeAdapter.decode(it) },
      cursor.getString(3)?.let { channelAdapter.permissionsAdapter.decode(it) }
    )
  }

  /**
   * Default mapper that builds a ChannelInteractiveDetail from the four columns.
   */
  public fun channelInteractiveDetail(id: String): Query<ChannelInteractiveDetail> =
      channelInteractiveDetail(id) { id_, display_title, type, permissions ->
    ChannelInteractiveDetail(
      id_,
      display_title,
      type,
      permissions
    )
  }

  /**
   * Counts only rows in the preview list, so rows cleared by prepareForFirstPage are left out.
   */
  public fun count(): Query<Long> = Query(-1_587_112_797, arrayOf("channel"), driver, "channel.sq",
      "count", """
  |SELECT COUNT(*)
  |FROM channel
  |WHERE insertion_index IS NOT NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(channel: Channel): Unit {
    // The upsert's DO UPDATE list includes updated_at, so re-inserting an existing id takes the
    // bound updated_at, as a new row does; moveChannelToTop also changes it.
    driver.execute(-1_785_073_243, """
        |INSERT INTO channel (id, insertion_index, profile_medium, display_title, display_name, display_subtitle, users_count, unread_count, items_count, created_at, updated_at, type, permissions, settings_groups)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    insertion_index=excluded.insertion_index,
        |    profile_medium=excluded.profile_medium,
        |    display_title=excluded.display_title,
        |    display_name=excluded.display_name,
        |    display_subtitle=excluded.display_subtitle,
        |    users_count=excluded.users_count,
        |    unread_count=excluded.unread_count,
        |    items_count=excluded.items_count,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    type=excluded.type,
        |    permissions=excluded.permissions,
        |    settings_groups=excluded.settings_groups
        """.trimMargin(), 14) {
          // Bind positions are zero-based and follow the column list above. Nullable values go
          // through let, so a null field binds NULL instead of calling the adapter.
          bindString(0, channel.id)
          bindLong(1, channel.insertion_index)
          bindString(2, channel.profile_medium?.let {
            channelAdapter.profile_mediumAdapter.encode(it) })
          bindString(3, channel.display_title)
          bindString(4, channel.display_name)
          bindString(5, channel.display_subtitle)
          bindLong(6, channel.users_count)
          bindLong(7, channel.unread_count)
          bindLong(8, channel.items_count)
          bindString(9, channelAdapter.created_atAdapter.encode(channel.created_at))
          bindString(10, channelAdapter.updated_atAdapter.encode(channel.updated_at))
          bindString(11, channel.type?.let { channelAdapter.typeAdapter.encode(it) })
          bindString(12, channel.permissions?.let { channelAdapter.permissionsAdapter.encode(it) })
          bindString(13, channel.settings_groups?.let {
            channelAdapter.settings_groupsAdapter.encode(it) })
        }
    // Emitting "channel" tells every query registered on that key, including RowQuery and
    // ChannelInteractiveDetailQuery, to re-run.
    notifyQueries(-1_785_073_243) { emit ->
      emit("channel")
    }
  }

  /**
   * Sets every row's index to NULL without deleting anything, so the preview list and count stay
   * empty until rows are inserted or moved with a new index.
   */
  public fun prepareForFirstPage(): Unit {
    driver.execute(-1_276_758_575, """
        |UPDATE channel
        |SET insertion_index = NULL
        """.trimMargin(), 0)
    notifyQueries(-1_276_758_575) { emit ->
      emit("channel")
    }
  }

  /**
   * Besides the new index, subtitle and updated_at, this sets unread_count to 0. An id with no row
   * changes nothing, yet listeners are still notified.
   */
  public fun moveChannelToTop(
    insertion_index: Long?,
    display_subtitle: String?,
    updated_at: Date,
    id: String,
  ): Unit {
    driver.execute(325_023_732, """
        |UPDATE channel
        |SET
        |  insertion_index = ?,
        |  display_subtitle = ?,
        |  unread_count = 0,
        |  updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          // Binds follow placeholder order: index, subtitle and encoded updated_at for SET, then
          // id for the WHERE clause.
          bindLong(0, insertion_index)
          bindString(1, display_subtitle)
          bindString(2, channelAdapter.updated_atAdapter.encode(updated_at))
          bindString(3, id)
        }
    notifyQueries(325_023_732) { emit ->
      emit("channel")
    }
  }

  /**
   * Holds the bound id for a parameterised lookup; the listener hooks tie it to the "channel" key,
   * so any write notifying that key refreshes it.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channel", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channel", listener = listener)
    }

    /**
     * LIMIT 1, together with the upsert's ON CONFLICT (id) target, which SQLite only accepts on a
     * unique id, means at most one row comes back.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(405_066_350, """
    |SELECT channel."id", channel."insertion_index", channel."profile_medium", channel."display_title", channel."display_name", channel."display_subtitle", channel."users_count", channel."unread_count", channel."items_count", channel."created_at", channel."updated_at", channel."type", channel."permissions", channel."settings_groups"
    |FROM channel
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "channel.sq:row"
  }

  /**
   * Same listener wiring as RowQuery, but it selects only the four columns read by
   * channelInteractiveDetail.
   */
  private inner class ChannelInteractiveDetailQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channel", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_132_052_228, """
    |SELECT
    |  id,
    |  display_title,
    |  type,
    |  permissions
    |FROM channel
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "channel.sq:channelInteractiveDetail"
  }
}
