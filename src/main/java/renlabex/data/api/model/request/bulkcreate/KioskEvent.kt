/*
 * Describes one event for one child; Gson writes child_id, occurred_at, routine_type and
 * event_type in snake case, other fields by name.
 */
package renlabex.data.api.model.request.bulkcreate

import com.google.gson.annotations.SerializedName

data class KioskEvent(
    val notes: String,
    @SerializedName("child_id")
    val childId: String,
    @SerializedName("occurred_at")
    val occurredAt: String,
    val date: String,
    @SerializedName("routine_type")
    val routineType: String,
    @SerializedName("event_type")
    val eventType: String
)
