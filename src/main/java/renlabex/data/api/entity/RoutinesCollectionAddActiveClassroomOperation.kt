/*
 * Collection operation payload: a type plus an event key read from event_key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionAddActiveClassroomOperation(
    val type: RoutinesCollectionOperationType,

    @SerializedName("event_key")
    val eventKey: String
)
