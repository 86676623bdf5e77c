/*
 * Plain data implementation of CharacterGroup with a caller-supplied title, member list and diff
 * identity.
 */
package renlabex.data.service.user.grouped

import renlabex.data.UserDescriptor

data class ConcreteCharacterGroup(override val title: String, override val characters: List<UserDescriptor>, override val diffId: Any) : CharacterGroup
