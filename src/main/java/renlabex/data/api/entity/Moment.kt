package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

/**
 * Gson fills fields by reflection, so a non-null type such as id, user or date is no guarantee: a
 * missing key still leaves null there. The snake_case names map to the JSON keys; renaming a
 * property without its annotation breaks parsing.
 */
data class Moment(
    val id: String,
    val title: String?,
    val user: User,
    val children: List<Child>?,
    val media: List<Media>?,
    @SerializedName("media_count")
    val mediaCount: Int?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    val likes: MomentLikes?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    @SerializedName("reactions_count")
    val reactionsCount: Int?,
    val content: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val date: Date,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    val reactions: List<MomentReaction>?,
    val permissions: MomentPermissions?
)
