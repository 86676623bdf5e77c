/*
 * Describes one child with names, birthday, gender, media, admin flag, timestamps and admin family
 * ids, plus a nullable classroom_id that Child lacks.
 */
package child.data

import java.util.Date

import renlabex.data.api.model.entity.Media

data class AllChildrenWithRoom(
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
    val admin_family_ids: List<String>?,
    val classroom_id: String?
)
