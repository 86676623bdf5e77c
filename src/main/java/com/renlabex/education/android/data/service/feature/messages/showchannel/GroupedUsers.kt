/*
 * Turns already grouped channel recipients into character groups, and builds a lookup map from
 * each recipient's user descriptor to a preview made from that recipient.
 */
package com.renlabex.education.android.data.service.feature.messages.showchannel

import channel.data.ChannelRecipient
import com.renlabex.common.android.data.service.user.ConcreteUserPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.service.user.grouped.ConcreteCharacterGroup
import com.renlabex.common.android.model.entity.UserDescriptor

private class GroupedUsers(groupedUsers: List<List<ChannelRecipient>>) {
    val groups: List<CharacterGroup>
    val map: Map<UserDescriptor, UserPreview>

    init {

        val children = mutableListOf<CharacterGroup>()
        val map = mutableMapOf<UserDescriptor, UserPreview>()

        // Empty inner lists are skipped and yield no group; otherwise each group's title and id
        // come from its first recipient.
        groupedUsers.forEach { userGroup ->
            val first = userGroup.firstOrNull() ?: return@forEach

            val childrenIds = userGroup.map { user ->
                UserDescriptor.create(user.id).also {
                    // If two recipients produce equal descriptors, the later preview overwrites
                    // the earlier map entry, while every group still lists the descriptor among
                    // its children.
                    map[it] = ConcreteUserPreview(user)
                }
            }

            children.add(
                ConcreteCharacterGroup(
                    first.group_title,
                    childrenIds,
                    first.group_id
                )
            )
        }

        groups = children
        this.map = map
    }
}
