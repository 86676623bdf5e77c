/*
 * Answers whether a medium may be shared or saved by reading the matching flag from its
 * MediaPermissions; a missing (null) flag counts as not allowed.
 */
package renlabex.data.service.media

import renlabex.data.api.model.entity.MediaPermissions
import renlabex.data.service.Abilities

data class MediumAbilities constructor(private val permissions: MediaPermissions) :
    Abilities<MediumAbilities.AbilityKey> {

    enum class AbilityKey {
        Share, Save
    }

    override fun can(ability: AbilityKey): Boolean = when (ability) {
        AbilityKey.Share -> permissions.share ?: false
        AbilityKey.Save -> permissions.save ?: false
    }
}
