/*
 * Record that pairs a matching value with a list of operations for one centre. Its Adapter holds
 * the String conversions used to store both.
 */
package renvaVia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.RoutinesCollectionMatching
import renlabex.data.api.entity.RoutinesCollectionOperation

data class RoutineCollectionMapping(
  val centre_id: String,
  val matching: RoutinesCollectionMatching,
  val operations: List<RoutinesCollectionOperation>,
  val insertion_index: Long?,
) {
  /**
   * operationsAdapter converts the whole operations list to and from one String column.
   */
  class Adapter(
    val matchingAdapter: ColumnAdapter<RoutinesCollectionMatching, String>,
    val operationsAdapter: ColumnAdapter<List<RoutinesCollectionOperation>, String>,
  )
}
