/*
 * Builds one CentreRoutinesAbilities from each CentrePermissions value, so a permissions stream
 * can be mapped straight into routines abilities.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities

object RoutinesAbilitiesMapper :
  Function<CentrePermissions, CentreRoutinesAbilities> {

  override fun apply(permissions: CentrePermissions): CentreRoutinesAbilities =
    CentreRoutinesAbilities(permissions)

}
