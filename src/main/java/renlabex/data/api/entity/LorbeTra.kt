/*
 * Gson-mapped API record: SerializedName binds the snake_case JSON keys. id, user and both
 * timestamps are declared non-nullable, while the title, subtitle, counts, category list and
 * snapshot media may come through as null.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

data class LorbeTra(
    val id: String,
    @SerializedName("centre_id") val centreId: String?,
    val title: String?,
    @SerializedName("display_subtitle") val displaySubtitle: String?,
    val user: User,
    @SerializedName("child_count") val childCount: Int?,
    @SerializedName("comment_count") val commentCount: Int?,
    @SerializedName("planning_categories") val planningCategories: List<Category>?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    @SerializedName("snapshot_medium") val snapshotMedium: Media?,
)
