/*
 * Answers whether a medium may be shared or saved by reading the matching flag from its
 * MediaPermissions.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.model.Abilities
import com.renlabex.common.android.model.entity.MediaPermissions

data class MediumAbilities(private val permissions: MediaPermissions) : Abilities<MediumAbilities.AbilityKey> {

    enum class AbilityKey {
        Share,
        Save,
    }

    override fun can(ability: AbilityKey) =
        when (ability) {
            // A null permission flag counts as not allowed.
            AbilityKey.Share -> permissions.share() ?: false
            AbilityKey.Save -> permissions.save() ?: false
        }
}
