/*
 * Describes one child record whose media, date and id-list fields pair with the column adapters
 * grouped in the nested Adapter class.
 */
package child.data

import app.cash.sqldelight.ColumnAdapter

import java.util.Date

import renlabex.data.api.model.entity.Media

data class Child(
    val id: String,
    val name: String?,
    val first_name: String?,
    val last_name: String?,
    val display_name: String,
    val birthday: String?,
    val gender: String?,
    val profile_medium: Media,
    val is_admin: Boolean?,
    val created_at: Date,
    val updated_at: Date,
    val admin_family_ids: List<String>?
) {
    /**
     * Each ColumnAdapter converts between its Kotlin type and a String column, covering the
     * profile media, both timestamps and the admin family id list.
     */
    class Adapter(
        val profile_mediumAdapter: ColumnAdapter<Media, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val admin_family_idsAdapter: ColumnAdapter<List<String>, String>
    )
}
