/*
 * Models one comment on a story as parsed by Gson, where snake_case JSON keys such as story_id and
 * created_at map to camelCase properties and every field is nullable. The companion create builds
 * an instance by position, in the same order as the constructor, so callers must pass all nine
 * values.
 */
package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class StoryComment(
    val id: String?,
    @SerializedName("story_id") val storyId: String?,
    val user: User?,
    @SerializedName("author_label") val authorLabel: String?,
    val message: String?,
    val media: List<Media>?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("updated_at") val updatedAt: Date?,
    val permissions: StoryCommentPermissions?,
) {
    companion object {
        /**
         * Arguments are passed through in declaration order with no defaults or checks; swapping
         * two values of the same type, such as createdAt and updatedAt, still compiles but stores
         * them swapped.
         */
        fun create(
            id: String?,
            storyId: String?,
            user: User?,
            authorLabel: String?,
            message: String?,
            media: List<Media>?,
            createdAt: Date?,
            updatedAt: Date?,
            permissions: StoryCommentPermissions?,
        ) = StoryComment(
            id,
            storyId,
            user,
            authorLabel,
            message,
            media,
            createdAt,
            updatedAt,
            permissions
        )
    }
}
