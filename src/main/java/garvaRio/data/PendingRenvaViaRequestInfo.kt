/*
 * Holds one immutable record that pairs a RoutineCreateRequestBody with its RenvaViaSaveStatus,
 * ids, display fields and events; as a data class, its equals, hashCode and copy use every
 * constructor field, including both centre_id and centre_id_.
 */
package garvaRio.data

import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.entity.RenvaViaSaveStatus
import renlabex.data.api.model.entity.Media

/**
 * routine_id, event_id, saved_routines and notification_sent are nullable and may be absent, while
 * events is non-null but may be empty.
 */
data class PendingRenvaViaRequestInfo(
    val id: Long,
    val centre_id: String,
    val routine_id: String?,
    val event_id: String?,
    val routine_type: String,
    val event_type: String,
    val status: RenvaViaSaveStatus,
    val request_body: RoutineCreateRequestBody,
    val saved_routines: List<Routine>?,
    val notification_sent: Boolean?,
    val type: String,
    val label: String,
    val detail_colour: String?,
    val detail_medium: Media?,
    val stroke_medium: Media?,
    val events: List<RenvaViaConfiguration>,
    val insertion_index: Long?,
    val centre_id_: String
)
