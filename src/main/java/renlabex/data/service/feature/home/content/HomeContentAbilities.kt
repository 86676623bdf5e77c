/*
 * Works out, once at construction, whether home content may show routines, show plans and create
 * routines. It combines app-wide `AppConfig` flags with the centre's permissions and the current
 * children's permissions. `can` only returns the stored answer for a key, so changed permissions
 * need a new instance.
 */
package renlabex.data.service.feature.home.content

import renlabex.AppConfig
import renlabex.data.api.entity.CentreDailyRoutinesPermissions
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.model.entity.Child
import renlabex.data.service.Abilities
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities

class HomeContentAbilities constructor(
    private val currentChildren: List<Child>,
    private val centrePermissions: CentrePermissions,
) : Abilities<HomeContentAbilities.AbilityKey> {
    var routineAbilities: CentreRoutinesAbilities

    /**
     * If the centre-admin flag is on, the child check is never used, even when the centre has no
     * routines permission; that case gives false.
     */
    private val showRoutines = if (AppConfig.CAN_VIEW_ROUTINES_IF_CENTRE_ADMIN) {
        centrePermissions.dailyRoutines?.available ?: false
    } else if (AppConfig.CAN_VIEW_ROUTINES_IF_CHILD_ADMIN) {
        currentChildren.hasChildWithRoutinesPermission()
    } else {
        false
    }

    private val showPlans = if (AppConfig.CAN_ALWAYS_VIEW_PLANS) {
        true
    } else if (AppConfig.CAN_VIEW_PLANS_IF_CHILD_ADMIN) {
        currentChildren.hasChildWithPlansPermission()
    } else {
        false
    }

    private val createRoutine = if (AppConfig.CAN_CREATE_ROUTINES) {
        // The centre's value is used first, then the default permissions' create value, then
        // false.
        centrePermissions.dailyRoutines?.create ?: CentreDailyRoutinesPermissions.default.create ?: false
    } else {
        false
    }

    init {
        routineAbilities = CentreRoutinesAbilities(centrePermissions)
    }

    /**
     * True when at least one child allows it; an empty list gives false.
     */
    private fun List<Child>.hasChildWithRoutinesPermission(): Boolean = any { child ->
        child.permissions?.dailyRoutines?.available ?: false
    }

    private fun List<Child>.hasChildWithPlansPermission(): Boolean = any { child ->
        child.permissions?.planningCycles?.available ?: false
    }

    override fun can(ability: AbilityKey): Boolean {
        return when (ability) {
            AbilityKey.ShowRoutines -> showRoutines
            AbilityKey.ShowPlans -> showPlans
            AbilityKey.CreateRoutine -> createRoutine
        }
    }

    enum class AbilityKey {
        ShowRoutines,
        ShowPlans,
        CreateRoutine
    }
}
