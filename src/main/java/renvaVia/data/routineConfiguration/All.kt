/*
 * Carries one routine configuration entry for a centre: its type and label, optional detail colour
 * and media, its events, and an insertion index.
 */
package renvaVia.data.routineConfiguration

import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.model.entity.Media

data class All(
    val type: String,
    val label: String,
    val detail_colour: String?,
    val detail_medium: Media?,
    val stroke_medium: Media?,
    val events: List<RenvaViaConfiguration>,
    val insertion_index: Long,
    val centre_id: String
)
