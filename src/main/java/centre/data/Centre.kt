/*
 * Models a centre row whose media, permissions and time zone are kept as strings in the database
 * and converted through the codecs in Adapter.
 */
package centre.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.model.entity.Media
import java.util.TimeZone

data class Centre (
    val id: String,
    val insertion_index: Long?,
    val name: String,
    val profile_medium: Media,
    val permissions: CentrePermissions?,
    val tzdb_time_zone: TimeZone?,
    val office_id: String?,
    val administer: Boolean,
) {
  /**
   * Only these three columns need codecs; the other columns are plain strings, numbers or
   * booleans.
   */
  class Adapter(
    val profile_mediumAdapter: ColumnAdapter<Media, String>,
    val permissionsAdapter: ColumnAdapter<CentrePermissions, String>,
    val tzdb_time_zoneAdapter: ColumnAdapter<TimeZone, String>,
  )
}
