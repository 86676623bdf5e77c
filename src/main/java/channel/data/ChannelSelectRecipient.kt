/*
 * Holds a selectable recipient with a local group id; its Adapter maps profile_medium between
 * Media and a string.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.model.entity.Media

data class ChannelSelectRecipient(
  val id: String,
  val local_group_id: String,
  val group_title: String,
  val display_name: String,
  val profile_medium: Media?
) {
  class Adapter(
    val profile_mediumAdapter: ColumnAdapter<Media, String>
  )
}
