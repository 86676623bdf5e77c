/*
 * One reaction on a moment, with Gson mapping snake_case JSON keys onto camelCase fields.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import java.util.Date

data class MomentReaction(
        val id: String,
        @SerializedName("moment_id") val momentId: String,
        val user: User,
        @SerializedName("author_label") val authorLabel: String?,
        val text: String?,
        val media: List<Media>?,
        val stickers: List<MomentSticker>?,
        @SerializedName("created_at") val createdAt: Date,
        @SerializedName("updated_at") val updatedAt: Date,
        val permissions: MomentCommentPermissions?
)
