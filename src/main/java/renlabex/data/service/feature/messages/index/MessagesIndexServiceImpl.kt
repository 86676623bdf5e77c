package renlabex.data.service.feature.messages.index

import channel.data.Channel
import renlabex.data.api.entity.Channel as ApiChannel

/**
 * API counts are widened to Long for the row; a null count stays null rather than becoming zero.
 * insertionIndex becomes display_order, so null leaves ordering unset.
 */
fun ApiChannel.channelRow(insertionIndex: Long?): Channel =
    Channel(
        id = id,
        display_order = insertionIndex,
        thumb = profileMedium,
        title = displayTitle,
        name = displayName,
        subtitle = displaySubtitle,
        participant_count = usersCount?.toLong(),
        new_item_count = unreadCount?.toLong(),
        item_count = itemsCount?.toLong(),
        created_at = createdAt,
        updated_at = updatedAt,
        type = type,
        permissions = permissions,
        settings_groups = settingsGroups
    )
