package renlabex.data.service.feature.messages.index

import channel.data.Channel
import renlabex.data.api.entity.Channel as ApiChannel

/**
 * API counts are widened to Long for the row; a null count stays null rather than becoming zero.
 * insertionIndex becomes insertion_index, so null leaves ordering unset.
 */
fun ApiChannel.channelRow(insertionIndex: Long?): Channel =
    Channel(
        id = id,
        insertion_index = insertionIndex,
        profile_medium = profileMedium,
        display_title = displayTitle,
        display_name = displayName,
        display_subtitle = displaySubtitle,
        users_count = usersCount?.toLong(),
        unread_count = unreadCount?.toLong(),
        items_count = itemsCount?.toLong(),
        created_at = createdAt,
        updated_at = updatedAt,
        type = type,
        permissions = permissions,
        settings_groups = settingsGroups
    )
