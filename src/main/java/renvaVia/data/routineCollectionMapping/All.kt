/*
 * Groups a centre id, one routine collection matching, its list of operations and an insertion
 * index into one value.
 */
package renvaVia.data.routineCollectionMapping

import renlabex.data.api.entity.RoutinesCollectionMatching
import renlabex.data.api.entity.RoutinesCollectionOperation

data class All(
    val centre_id: String,
    val matching: RoutinesCollectionMatching,
    val operations: List<RoutinesCollectionOperation>,
    val insertion_index: Long
)
