/*
 * Immutable value holder; only name, snapshot medium and insertion index may be null.
 */
package story.data

import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media

/**
 * Data class equality and hashing cover all seven fields.
 */
data class SearchInCentre(
    val id: String,
    val centre_id: String,
    val name: String?,
    val type: StoryTemplateType,
    val snapshot_medium: Media?,
    val is_active: Boolean,
    val insertion_index: Long?
)
