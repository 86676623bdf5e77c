/*
 * Holds one named, typed entry of a centre, with an active flag, an optional snapshot medium and
 * an insertion index.
 */
package story.data

import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media

data class IndexAtCentre(
    val id: String,
    val centre_id: String,
    val name: String,
    val type: StoryTemplateType,
    val snapshot_medium: Media?,
    val is_active: Boolean,
    val insertion_index: Long
)
