/*
 * Converts API channel entities into the generated channel table rows.
 */
@file:JvmName("MessagesIndexServiceImplKt")

package com.renlabex.education.android.data.service.feature.messages.index

import channel.data.Channel

/**
 * Copies the entity field by field and stores the given insertion index, which may be null.
 * Integer counts are widened to Long while nulls stay null, so a null unreadCount becomes a null
 * unread_count, which preview builders later read as zero.
 */
fun com.renlabex.common.android.data.api.entity.Channel.channelRow(insertionIndex: Long?) =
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
