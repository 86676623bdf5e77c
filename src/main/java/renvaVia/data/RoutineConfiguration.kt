/*
 * Holds one routine configuration row for a centre, with a nullable insertion_index; its nested
 * Adapter groups the column adapters that store both Media fields and the events list as strings.
 */
package renvaVia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.model.entity.Media

data class RoutineConfiguration(
  val type: String,
  val label: String,
  val detail_colour: String?,
  val detail_medium: Media?,
  val stroke_medium: Media?,
  val events: List<RenvaViaConfiguration>,
  val insertion_index: Long?,
  val centre_id: String
) {
  class Adapter(
    val detail_mediumAdapter: ColumnAdapter<Media, String>,
    val stroke_mediumAdapter: ColumnAdapter<Media, String>,
    val eventsAdapter: ColumnAdapter<List<RenvaViaConfiguration>, String>
  )
}
