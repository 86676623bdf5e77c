/*
 * Holds one channel item row; Adapter groups the String column converters that its typed fields
 * need.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.ChannelItemType

data class ChannelItem(
  val id: String,
  val channel_id: String?,
  val insertion_index: Long?,
  val type: ChannelItemType?,
  val created_at: Date?,
  val updated_at: Date?
) {
  /**
   * Each ColumnAdapter maps the type or one of the dates to and from String storage.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<ChannelItemType, String>,
    val created_atAdapter: ColumnAdapter<Date, String>,
    val updated_atAdapter: ColumnAdapter<Date, String>
  )
}
