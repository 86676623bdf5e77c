/*
 * One comment on a story as parsed from JSON by Gson, with snake_case keys mapped through
 * SerializedName.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import java.util.Date

data class StoryComment(
    val id: String,
    @SerializedName("story_id") val storyId: String,
    val user: User,
    @SerializedName("author_label") val authorLabel: String?,
    val message: String?,
    val media: List<Media>?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val permissions: StoryCommentPermissions?
)
