/*
 * Pairs one pending save row with its routine configuration as a single value.
 */
package renlabex.data.service.feature.routines.editor.save

import garvaRio.data.GarvaRioSave
import renvaVia.data.RoutineConfiguration

data class PendingRenvaViaRequestInfoResolved(
  val information: GarvaRioSave,
  val configuration: RoutineConfiguration
)
