/*
 * Same shape as the add-active-classroom operation: a type plus event_key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionAddChildToClassroomOperation(
    val type: RoutinesCollectionOperationType,

    @SerializedName("event_key")
    val eventKey: String
)
