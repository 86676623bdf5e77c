/*
 * Classroom record with a nullable insertion_index; its Adapter supplies the ColumnAdapter that
 * converts profile_medium between Media and a String.
 */
package classroom.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.model.entity.Media

data class Classroom(
  val id: String,
  val centre_id: String,
  val insertion_index: Long?,
  val name: String,
  val profile_medium: Media,
) {
  class Adapter(
    val profile_mediumAdapter: ColumnAdapter<Media, String>,
  )
}
