/*
 * Holds one channel post comment as parsed from JSON, with @SerializedName mapping the snake_case
 * keys onto these fields; ConcreteChannelPostCommentPreview wraps it for display.
 */
package renlabex.data.service.feature.messages.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.service.story.entity.UserPreviewRow

/**
 * The nullable permissions and timestamps are filled in by the preview wrapper, which uses default
 * permissions and epoch dates.
 */
data class ChannelPostCommentInfo(
    val id: String,
    @SerializedName("item_id") val itemId: String,
    @SerializedName("channel_id") val channelId: String,
    val message: String?,
    @SerializedName("author_label") val authorLabel: String,
    val user: UserPreviewRow,
    val media: List<Media>,
    val permissions: ChannelPostCommentPermissions?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("updated_at") val updatedAt: Date?,
)
