/*
 * Describes a channel parsed from JSON, with Gson mapping the snake_case keys. A channel can carry
 * its items, type, permissions and settings groups inline, next to its counts and display text.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media
import java.util.Date

/**
 * Only id, createdAt and updatedAt are non-null, so code that reads counts, text or nested lists
 * must handle null.
 */
data class Channel(
    val id: String,
    @SerializedName("profile_medium")
    val profileMedium: Media?,
    @SerializedName("display_title")
    val displayTitle: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    @SerializedName("users_count")
    val usersCount: Int?,
    @SerializedName("unread_count")
    val unreadCount: Int?,
    @SerializedName("items_count")
    val itemsCount: Int?,
    val items: List<ChannelItem>?,

    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,

    val type: ChannelType?,
    val permissions: ChannelPermissions?,
    @SerializedName("settings_groups")
    val settingsGroups: List<ChannelSettingsGroup>?
)
