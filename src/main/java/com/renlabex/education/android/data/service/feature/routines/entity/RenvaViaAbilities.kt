/*
 * Answers permission checks for a routine from its server permissions; Edit is granted only when
 * edit is exactly true, so null counts as denied.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinePermissions
import com.renlabex.common.android.model.Abilities

class RenvaViaAbilities(
  private val routinePermissions: RoutinePermissions
) : Abilities<RenvaViaAbilities.Ability> {

  enum class Ability {
    Edit
  }

  override fun can(ability: Ability): Boolean {
    return when (ability) {
      Ability.Edit -> routinePermissions.edit == true
    }
  }

}
