/*
 * Copies one stored save row into an immutable value, field by field, keeping the nullable routine
 * id, event id and saved routines exactly as the row holds them.
 */
package renlabex.data.service.feature.routines.editor.save

import garvaRio.data.GarvaRioSave
import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaSaveStatus

data class GarvaRioSaveInformation(
  val id: Long,
  val centreId: String,
  val routineId: String?,
  val eventId: String?,
  val routineType: String,
  val eventType: String,
  val status: RenvaViaSaveStatus,
  val requestBody: RoutineCreateRequestBody,
  val savedRoutines: List<Routine>?
) {
  /**
   * Each column maps to one property with no conversion or defaulting, so a null routine or event
   * id in the row stays null here.
   */
  constructor(row: GarvaRioSave) : this(
    id = row.id,
    centreId = row.centre_id,
    routineId = row.routine_id,
    eventId = row.event_id,
    routineType = row.routine_type,
    eventType = row.event_type,
    status = row.status,
    requestBody = row.request_body,
    savedRoutines = row.saved_routines
  )
}
