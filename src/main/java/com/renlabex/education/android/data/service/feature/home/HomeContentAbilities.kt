/*
 * Answers permission checks for the home screen content from the centre's daily-routines
 * permissions, treating missing permissions as false; routine-specific checks go through a
 * separate abilities object built from the same permissions.
 */
package com.renlabex.education.android.data.service.feature.home

import com.renlabex.common.android.data.api.entity.CentreDailyRoutinesPermissions
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.model.Abilities
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities

class HomeContentAbilities(
  private val centrePermissions: CentrePermissions
) : Abilities<HomeContentAbilities.AbilityKey> {

  enum class AbilityKey {
    ShowRoutines,
    CreateRoutine,
  }

  var routineAbilities = CentreRoutinesAbilities(centrePermissions)

  override fun can(ability: AbilityKey) = when (ability) {
    AbilityKey.ShowRoutines -> {
      centrePermissions.dailyRoutines?.available ?: false
    }
    AbilityKey.CreateRoutine -> {
      // Unlike ShowRoutines, a missing centre setting falls back to the shared default
      // permissions' create flag before false.
      centrePermissions.dailyRoutines?.create ?: CentreDailyRoutinesPermissions.default.create ?: false
    }
  }
}
