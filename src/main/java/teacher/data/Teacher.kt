/*
 * Teacher row model, whose Adapter supplies the ColumnAdapter that converts profile Media to and
 * from a stored String.
 */
package teacher.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.model.entity.Media

data class Teacher(
    val id: String,
    val renlabex_id: String?,
    val display_name: String,
    val first_name: String?,
    val last_name: String?,
    val profile_medium: Media?,
) {
    class Adapter(
        val profile_mediumAdapter: ColumnAdapter<Media, String>,
    )
}
