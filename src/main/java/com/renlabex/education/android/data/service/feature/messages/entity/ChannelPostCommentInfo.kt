/*
 * Comment record read from JSON with Gson, where snake_case keys map to camelCase properties
 * through SerializedName.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.api.entity.ChannelPostCommentPermissions
import com.renlabex.common.android.model.entity.Media
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import java.util.Date

/**
 * Permissions and both timestamps may be null, while ChannelPostCommentAbilities needs non-null
 * permissions, so a null value must be handled before building one.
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
