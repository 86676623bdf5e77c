package renvaVia.data.routineCollection

import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation

/**
 * Unlike RenvaViaChild, insertion_index here is never null, so every collection row has a
 * defined position.
 */
data class All(
    val id: String,
    val centre_id: String,
    val title: String,
    val behavior: RoutinesCollectionBehavior,
    val empty_collection_message: String?,
    val visible: Boolean,
    val centre_tab_grouped_by_active_classroom: Boolean?,
    val child_customisation: RoutinesCollectionChildCustomisation?,
    val insertion_index: Long
)
