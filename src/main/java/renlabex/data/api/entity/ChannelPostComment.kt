/*
 * Holds one comment on a channel post as parsed from JSON by Gson; the snake_case keys
 * author_label, created_at and updated_at map onto camelCase properties through SerializedName.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

data class ChannelPostComment(
    val id: String,
    val user: User,
    @SerializedName("author_label") val authorLabel: String?,
    val message: String?,
    val media: List<Media>?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val permissions: ChannelPostCommentPermissions?
)
