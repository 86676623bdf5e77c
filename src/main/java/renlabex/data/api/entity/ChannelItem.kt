/*
 * Represents one item in a channel, which it points back to through channelId.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only post is nullable, while type and both timestamps must always be present.
 */
data class ChannelItem(
    val id: String,
    @SerializedName("channel_id")
    val channelId: String,
    val type: ChannelItemType,
    val post: ChannelPost?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
)
