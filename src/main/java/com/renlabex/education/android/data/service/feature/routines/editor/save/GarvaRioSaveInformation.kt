/*
 * Holds one stored save record as an immutable value. The secondary constructor maps each column
 * of a GarvaRioSave row into the primary properties, in the order they are declared.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.data.api.entity.Routine
import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.entity.RenvaViaSaveStatus

import garvaRio.data.GarvaRioSave

/**
 * routineId, eventId and savedRoutines are nullable, so readers must handle records where they are
 * absent.
 */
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
    // Builds the information from a stored database row.
    constructor(row: GarvaRioSave) : this(
        row.id, row.centre_id, row.routine_id, row.event_id,
        row.routine_type, row.event_type, row.status, row.request_body,
        row.saved_routines
    )
}
