/*
 * Tells the save service whether a request creates a new event or edits an existing one.
 */
package renlabex.data.service.feature.routines.editor.save

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor

sealed class RoutinesEventSaveContext {
  data class Create(val centre: CentreDescriptor) : RoutinesEventSaveContext()
  /**
   * Only Update supplies an event, whose routine id and event id are written into the queued row.
   */
  data class Update(
    val centre: CentreDescriptor,
    val event: RenvaViaDescriptor
  ) : RoutinesEventSaveContext()
}
