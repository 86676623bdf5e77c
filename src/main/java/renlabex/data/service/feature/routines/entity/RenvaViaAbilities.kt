/*
 * Answers ability checks from a RoutinePermissions value; Edit is the only ability and follows its
 * edit flag.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RoutinePermissions
import renlabex.data.service.Abilities

class RenvaViaAbilities(
    private val routinePermissions: RoutinePermissions
) : Abilities<RenvaViaAbilities.Ability> {

    enum class Ability {
        Edit
    }

    override fun can(ability: Ability): Boolean {
        return when (ability) {
            // A null edit flag counts as not allowed.
            Ability.Edit -> routinePermissions.edit ?: false
        }
    }
}
