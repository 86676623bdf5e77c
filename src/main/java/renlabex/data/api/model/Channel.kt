/*
 * Holds one channel's display text, counts, timestamps, items and settings as a plain data model,
 * with a nested set of permission flags.
 */
package renlabex.data.api.model

import java.util.Date
import renlabex.data.api.model.entity.ChannelProvider
import renlabex.data.api.model.entity.ChannelSettingsGroup

data class Channel(
    val id: String?,
    val usersCount: Int,
    val displayTitle: String?,
    val displayName: String?,
    val displaySubtitle: String?,
    val imageUrl: String?,
    val unreadCount: Int,
    val items: List<ChannelItem>?,
    val itemsCount: Int,
    val createdAt: Date?,
    val updatedAt: Date?,
    val type: String?,
    val settingsGroups: List<ChannelSettingsGroup>?,
    val permissions: Permissions?,
    val provider: ChannelProvider?
) : Model() {
    /**
     * Permission flags are primitive Booleans, so unlike most Channel fields they cannot be null.
     */
    data class Permissions(
        val addMember: Boolean,
        val createPost: Boolean,
        val showMembers: Boolean
    ) : Model()
}
