/*
 * Decides whether a centre's permissions allow routine actions, using the default permissions when
 * the centre has no value, then false or an empty list.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.CentreDailyRoutinesPermissions
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.model.Abilities

class CentreRoutinesAbilities(
    private val centrePermissions: CentrePermissions
) : Abilities<CentreRoutinesAbilities.Ability> {
    /**
     * A typed create needs the general Create ability and the routine type's id in createTypes;
     * for example, if createTypes holds only "nap", a type whose id is "meal" is denied.
     */
    override fun can(ability: Ability) = when(ability) {
        Ability.Create -> centrePermissions.dailyRoutines?.create ?: CentreDailyRoutinesPermissions.default.create ?: false
        Ability.UseCollections -> centrePermissions.dailyRoutines?.childCollections ?: CentreDailyRoutinesPermissions.default.childCollections ?: false
        is Ability.CreateType -> can(Ability.Create) && (centrePermissions.dailyRoutines?.createTypes ?: CentrePermissions.default.dailyRoutines?.createTypes ?: emptyList()).contains(ability.routineTypeDescriptor.id)
    }

    sealed class Ability {
        object Create: Ability()
        data class CreateType(val routineTypeDescriptor: RoutineTypeDescriptor): Ability()
        object UseCollections: Ability()
    }
}
