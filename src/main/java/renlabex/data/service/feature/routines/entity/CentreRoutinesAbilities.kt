/*
 * Decides whether a centre's permissions allow each routines ability. A null value in the centre's
 * permissions falls back to a default set of permissions, and if that is null too, the answer is
 * false or an empty list.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.CentreDailyRoutinesPermissions
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.Abilities

class CentreRoutinesAbilities(private val centrePermissions: CentrePermissions) : Abilities<CentreRoutinesAbilities.Ability> {

    sealed class Ability {
        object UseCollections : Ability()
        object Create : Ability()
        data class CreateType(val routineTypeDescriptor: RoutineTypeDescriptor) : Ability()
    }

    override fun can(ability: Ability): Boolean = when (ability) {
        Ability.Create -> {
            centrePermissions.dailyRoutines?.create
            ?: CentreDailyRoutinesPermissions.default.create
            ?: false
        }
        is Ability.CreateType -> {
            when {
                // Creating a specific type first needs general creation, so a type listed in
                // createTypes is still refused when Create resolves to false.
                !can(Ability.Create) -> false
                else -> {
                    (centrePermissions.dailyRoutines?.createTypes ?: CentrePermissions.default.dailyRoutines?.createTypes ?: emptyList())
                        .contains(ability.routineTypeDescriptor.id)
                }
            }
        }
        Ability.UseCollections -> {
            // For example, if dailyRoutines is null the default childCollections is used, and if
            // that is also null, collections are off.
            centrePermissions.dailyRoutines?.childCollections
            ?: CentreDailyRoutinesPermissions.default.childCollections
            ?: false
        }
    }
}
