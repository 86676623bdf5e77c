/*
 * Holds one row of the media table: a string id and a nullable medium, decoded by Adapter's column
 * adapter.
 */
package media.data

import app.cash.sqldelight.ColumnAdapter

data class Media(
    val id: String,
    val medium: renlabex.data.api.model.entity.Media?
) {

    class Adapter(
        val mediumAdapter: ColumnAdapter<renlabex.data.api.model.entity.Media, String>
    )
}
