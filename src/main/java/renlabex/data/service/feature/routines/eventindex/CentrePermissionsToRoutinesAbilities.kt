/*
 * Map step that wraps centre permissions in CentreRoutinesAbilities, so abilities are rebuilt each
 * time new permissions arrive.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities

internal object CentrePermissionsToRoutinesAbilities : Function<CentrePermissions, CentreRoutinesAbilities> {
  override fun apply(
    permissions: CentrePermissions
  ): CentreRoutinesAbilities = CentreRoutinesAbilities(permissions)
}
