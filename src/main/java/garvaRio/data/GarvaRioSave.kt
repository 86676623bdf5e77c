/*
 * Holds one save record for a centre, tracking its status, the create request body, any saved
 * routines and whether a notification went out.
 */
package garvaRio.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaSaveStatus

data class GarvaRioSave(
    val id: Long,
    val centre_id: String,
    val routine_id: String?,
    val event_id: String?,
    val routine_type: String,
    val event_type: String,
    val status: RenvaViaSaveStatus,
    val request_body: RoutineCreateRequestBody,
    val saved_routines: List<Routine>?,
    val notification_sent: Boolean?
) {
    /**
     * Bundles the three ColumnAdapters that convert status, request_body and saved_routines to and
     * from String columns; the other fields need no conversion.
     */
    class Adapter(
        val statusAdapter: ColumnAdapter<RenvaViaSaveStatus, String>,
        val request_bodyAdapter: ColumnAdapter<RoutineCreateRequestBody, String>,
        val saved_routinesAdapter: ColumnAdapter<List<Routine>, String>
    )
}
