/*
 * Untitled CharacterGroup. Its default diffId is a new random UUID for each instance, so two
 * default-built groups with the same characters still differ under data-class equality.
 */
package renlabex.data.service.user.grouped

import java.util.UUID

import renlabex.data.UserDescriptor

data class SingleCharacterGroup(override val characters: List<UserDescriptor>, override val diffId: Any = UUID.randomUUID()): CharacterGroup {
    override val title: String = ""
}
