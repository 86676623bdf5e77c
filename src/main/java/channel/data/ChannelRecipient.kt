/*
 * Holds one recipient stored for a channel, together with its group's id and title.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.model.entity.Media

data class ChannelRecipient(
  val id: String,
  val channel_id: String,
  val group_id: String,
  val group_title: String,
  val display_name: String,
  val profile_medium: Media?
) {
  /**
   * Converts the nullable profile_medium between a Media value and the string kept in its column.
   */
  class Adapter(
    val profile_mediumAdapter: ColumnAdapter<Media, String>
  )
}
