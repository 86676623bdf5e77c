/*
 * Decides which content kinds the user may create: community posts if any centre allows them, and
 * routines only from the active centre's permissions. Routine abilities are derived once, at
 * construction.
 */
package com.renlabex.education.android.data.service.feature.dashboard.create

import centre.data.Centre
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.Abilities
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities

data class CreateContentAbilities(
    private val activeCentreDescriptor: CentreDescriptor?,
    private val centres: List<Centre>
) : Abilities<CreateContentAbilities.AbilityKey> {

    enum class AbilityKey {
        CreateCommunity,
        CreateRoutines
    }

    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode and copy
     * parameters.
     */
    var routineAbilities: CentreRoutinesAbilities

    override fun can(ability: AbilityKey): Boolean {
        return when (ability) {
            AbilityKey.CreateCommunity -> {
                centres.find {
                    it.permissions?.communityPost?.create ?: false
                } != null
            }
            AbilityKey.CreateRoutines -> {
                val activeCentre = centres.find { it.getCentreDescriptor() == activeCentreDescriptor }
                // A missing matching centre or missing permissions yields false.
                activeCentre?.permissions?.dailyRoutines?.create ?: false
            }
        }
    }

    init {
        val centre = centres.find {
            it.getCentreDescriptor() == activeCentreDescriptor
        }
        // Falls back to CentrePermissions.default when no centre matches the active descriptor.
        routineAbilities = CentreRoutinesAbilities(
            centre?.permissions ?: CentrePermissions.default
        )
    }
}
