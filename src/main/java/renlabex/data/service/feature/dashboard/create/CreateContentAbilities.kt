/*
 * Decides which content-creation actions are allowed, using the per-centre permissions in a list
 * of centres and which centre is active.
 */
package renlabex.data.service.feature.dashboard.create

import centre.data.Centre
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.Abilities
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities

data class CreateContentAbilities(
    private val activeCentreDescriptor: CentreDescriptor?,
    private val centres: List<Centre>
) : Abilities<CreateContentAbilities.AbilityKey> {

    override fun can(ability: AbilityKey): Boolean {
        // The active centre is the first list entry whose descriptor equals
        // activeCentreDescriptor.
        val activeCentre = centres.firstOrNull { it.centreDescriptor == activeCentreDescriptor }

        return when (ability) {
            // Routines rely only on the active centre, so a missing centre, permissions block or
            // routines entry all give false.
            AbilityKey.CreateRoutines -> activeCentre?.permissions?.dailyRoutines?.create ?: false
            // Community posts need just one centre of any kind to allow create, active or not; an
            // empty list gives false.
            AbilityKey.CreateCommunity -> centres.any { it.permissions?.communityPost?.create == true }
        }
    }

    enum class AbilityKey {
        CreateCommunity,
        CreateRoutines
    }

    /**
     * This is worked out once at construction and falls back to default permissions when no centre
     * matches, so it is never null.
     */
    var routineAbilities = centres.firstOrNull { it.centreDescriptor == activeCentreDescriptor }
        ?.permissions
        ?.let(::CentreRoutinesAbilities)
        ?: CentreRoutinesAbilities(CentrePermissions.default)
}
