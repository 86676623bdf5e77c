/*
 * Turns already-grouped recipient lists into titled CharacterGroup entries plus a lookup map from
 * UserDescriptor to recipient. Each group's title and diffId are read from its first recipient.
 */
package renlabex.data.service.feature.messages.editor.recipients

import channel.data.ChannelSelectRecipient

import renlabex.data.UserDescriptor
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.data.service.user.grouped.ConcreteCharacterGroup

internal data class GroupedRecipients(
    val groups: List<CharacterGroup>,
    val map: Map<UserDescriptor, ChannelSelectRecipient>,
) {
    companion object {
        fun from(groupedRecipients: List<List<ChannelSelectRecipient>>): GroupedRecipients {
            val groups = mutableListOf<CharacterGroup>()
            val map = mutableMapOf<UserDescriptor, ChannelSelectRecipient>()
            for (group in groupedRecipients) {
                // Empty inner lists are skipped, so they produce no group.
                val first = group.firstOrNull() ?: continue
                groups.add(ConcreteCharacterGroup(
                    title = if (first.local_group_id != "0") first.group_title else "",
                    characters = group.map { UserDescriptor.create(it.id)
                        .also { userDescriptor -> map[userDescriptor] = it }
                    },
                    diffId = first.local_group_id
                ))
            }
            return GroupedRecipients(groups, map)
        }
    }
}
