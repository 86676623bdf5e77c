/*
 * Holds one centre row in which insertion_index is always present, unlike the nullable field in
 * Centre.
 */
package centre.data

import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.model.entity.Media
import java.util.TimeZone

data class All (
    val id: String,
    val insertion_index: Long,
    val name: String,
    val profile_medium: Media,
    val permissions: CentrePermissions?,
    val tzdb_time_zone: TimeZone?,
    val office_id: String?,
    val administer: Boolean,
)
