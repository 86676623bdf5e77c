/*
 * Holds one routine collection record with its centre, title, behavior and visibility. Its nested
 * Adapter bundles the String conversions needed to store the two object-typed columns.
 */
package renvaVia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation

data class RoutineCollection(
  val id: String,
  val centre_id: String,
  val title: String,
  val behavior: RoutinesCollectionBehavior,
  val empty_collection_message: String?,
  val visible: Boolean,
  val centre_tab_grouped_by_active_classroom: Boolean?,
  val child_customisation: RoutinesCollectionChildCustomisation?,
  val insertion_index: Long?,
) {
  /**
   * Only behavior and child_customisation need adapters; the String, Boolean and Long fields are
   * stored as they are.
   */
  class Adapter(
    val behaviorAdapter: ColumnAdapter<RoutinesCollectionBehavior, String>,
    val child_customisationAdapter: ColumnAdapter<RoutinesCollectionChildCustomisation, String>,
  )
}
