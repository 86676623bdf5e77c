/*
 * Reads, upserts and clears the recipients stored for each channel in the channelRecipient table,
 * through a SQLDelight driver. index returns a live IndexQuery that selects one channel's rows and
 * maps each cursor row, decoding profile_medium through the adapter. insert and prepareForIndex
 * change rows and then notify the channelRecipient table. Any IndexQuery listening on that table
 * is then told that its results may have changed.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media

class ChannelRecipientQueries(
  driver: SqlDriver,
  private val channelRecipientAdapter: ChannelRecipient.Adapter
) : TransacterImpl(driver) {
  /**
   * Columns are read by their position in the SELECT list. The first five must be non-null, and
   * `!!` throws if one is NULL. A NULL profile_medium stays null and is never passed to the
   * adapter.
   */
  fun <T : Any> index(channel_id: String, mapper: (
    id: String,
    channel_id: String,
    group_id: String,
    group_title: String,
    display_name: String,
    profile_medium: Media?
  ) -> T): Query<T> = IndexQuery(channel_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)?.let { channelRecipientAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Overload whose mapper puts the six columns straight into a ChannelRecipient.
   */
  fun index(channel_id: String): Query<ChannelRecipient> = index(channel_id) { id, channel_id_, group_id, group_title, display_name, profile_medium ->
    ChannelRecipient(
      id,
      channel_id_,
      group_id,
      group_title,
      display_name,
      profile_medium
    )
  }

  fun insert(channelRecipient: ChannelRecipient): Unit {
      // Upsert: a row that matches on (id, channel_id, group_id) has its other columns
      // overwritten. Inserting the same recipient twice therefore leaves one row holding the
      // latest title, name and medium.
      driver.execute(939839650, """
          |INSERT INTO channelRecipient (id, channel_id, group_id, group_title, display_name, profile_medium)
          |VALUES (?, ?, ?, ?, ?, ?)
          |ON CONFLICT (id, channel_id, group_id) DO UPDATE SET
          |    id=excluded.id,
          |    channel_id=excluded.channel_id,
          |    group_id=excluded.group_id,
          |    group_title=excluded.group_title,
          |    display_name=excluded.display_name,
          |    profile_medium=excluded.profile_medium
          """.trimMargin(), 6) {
      bindString(0, channelRecipient.id)
      bindString(1, channelRecipient.channel_id)
      bindString(2, channelRecipient.group_id)
      bindString(3, channelRecipient.group_title)
      bindString(4, channelRecipient.display_name)
      // The adapter encodes the medium to a string, or NULL is bound when there is none.
      bindString(5, channelRecipient.profile_medium?.let { channelRecipientAdapter.profile_mediumAdapter.encode(it) })
    }
    // Listeners on the channelRecipient table, such as an IndexQuery's, are told after the write
    // that results may have changed.
    notifyQueries(939839650) { emit ->
      emit("channelRecipient")
    }
  }

  fun prepareForIndex(channel_id: String): Unit {
      // Deletes every recipient of the given channel. Rows of other channels are kept.
      driver.execute(-432978969, """
          |DELETE FROM channelRecipient
          |WHERE channel_id = ?
          """.trimMargin(), 1) {
      bindString(0, channel_id)
    }
    notifyQueries(-432978969) { emit ->
      emit("channelRecipient")
    }
  }

  /**
   * Listeners are attached to the whole table, so a write for any channel notifies this query, not
   * only writes for its own channel_id.
   */
  private inner class IndexQuery<out T : Any>(
    val channel_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("channelRecipient", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("channelRecipient", listener = listener)
    }

    /**
     * Runs each time with the stored channel_id as the only bound parameter. There is no ORDER BY,
     * so row order is not fixed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(identifier = 1831418313, sql = """
    |SELECT channelRecipient."id", channelRecipient."channel_id", channelRecipient."group_id", channelRecipient."group_title", channelRecipient."display_name", channelRecipient."profile_medium"
    |FROM channelRecipient
    |WHERE channel_id = ?
    """.trimMargin(), mapper = mapper, parameters = 1) {
      bindString(0, channel_id)
    }

    override fun toString(): String = "channelRecipient.sq:index"
  }
}
