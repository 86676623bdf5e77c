/*
 * Turns lists of channel recipients into display groups plus a lookup from user descriptor to
 * preview, both built once in the constructor. Each inner list becomes one group titled and
 * identified by its first recipient and lists every member's descriptor in input order; each
 * member's preview goes into the shared map.
 */
package renlabex.data.service.feature.messages.showchannel

import channel.data.ChannelRecipient

import java.util.ArrayList

import renlabex.data.UserDescriptor
import renlabex.data.service.user.ConcreteUserPreview
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.data.service.user.grouped.ConcreteCharacterGroup

internal class GroupedUsers(groupedUsers: List<List<ChannelRecipient>>) {
  val groups: List<CharacterGroup>
  val map: Map<UserDescriptor, UserPreview>

  init {
    val groupsMutable = ArrayList<CharacterGroup>(groupedUsers.size)
    val mapMutable = mutableMapOf<UserDescriptor, UserPreview>()

    // An empty inner list produces no group.
    groupedUsers.forEach { users ->
      // The first recipient carries the group's title and id
      val firstUser = users.firstOrNull()
        ?: return@forEach
      val userDescriptors = ArrayList<UserDescriptor>(users.size)

      users.forEach { user ->
        val userDescriptor = UserDescriptor.create(user.id)
        // A user listed in several groups keeps the preview from the last group seen.
        mapMutable[userDescriptor] = ConcreteUserPreview(user)
        userDescriptors += userDescriptor
      }

      groupsMutable += ConcreteCharacterGroup(
        firstUser.group_title,
        userDescriptors,
        firstUser.group_id
      )
    }

    groups = groupsMutable
    map = mapMutable
  }
}
