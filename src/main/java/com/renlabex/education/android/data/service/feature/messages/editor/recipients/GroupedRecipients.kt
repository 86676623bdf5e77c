/*
 * Turns recipient lists that are already grouped into character groups, plus a lookup from user
 * descriptor to recipient row. The order of the groups and of the map entries follows the input
 * order.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import channel.data.ChannelSelectRecipient
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.service.user.grouped.ConcreteCharacterGroup
import com.renlabex.common.android.model.entity.UserDescriptor

internal data class GroupedRecipients(val groups: List<CharacterGroup>, val map: Map<UserDescriptor, ChannelSelectRecipient>) {
    companion object {
        fun from(groupedRecipients: List<List<ChannelSelectRecipient>>): GroupedRecipients {
            val groups = mutableListOf<CharacterGroup>()
            val map = linkedMapOf<UserDescriptor, ChannelSelectRecipient>()
            groupedRecipients.forEach { groupRecipients ->
                val group = groupRecipients.firstOrNull() ?: return@forEach

                // Group id "0" gets an empty title.
                val title = if (group.local_group_id != "0") group.group_title else ""
                val descriptors = mutableListOf<UserDescriptor>()
                groupRecipients.forEach { selectRecipient ->
                    val descriptor = UserDescriptor.create(selectRecipient.id)
                    // If the same user appears in two groups, the later row overwrites the map
                    // entry, but the descriptor is still listed in both groups.
                    map[descriptor] = selectRecipient
                    descriptors.add(descriptor)
                }
                val characterGroup = ConcreteCharacterGroup(title, descriptors, group.local_group_id)
                groups.add(characterGroup)
            }
            return GroupedRecipients(groups, map)
        }
    }
}
