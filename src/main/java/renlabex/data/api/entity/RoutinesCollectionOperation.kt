/*
 * Gson model of one routine collection operation: type names the kind, and five nullable fields
 * read from snake_case JSON keys can hold each kind's details; nothing here checks that the
 * matching field is set.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionOperation(
    val type: RoutinesCollectionOperationType,
    @SerializedName("move_collection") val moveCollection: RoutinesCollectionMoveCollectionOperation?,
    @SerializedName("move_classroom_collection") val moveClassroomCollection: RoutinesCollectionMoveClassroomCollectionOperation?,
    @SerializedName("add_child_to_classroom") val addChildToClassroom: RoutinesCollectionAddChildToClassroomOperation?,
    @SerializedName("clear_active_classroom") val clearActiveClassroom: RoutinesCollectionClearActiveClassroomOperation?,
    @SerializedName("add_active_classroom") val addActiveClassroom: RoutinesCollectionAddActiveClassroomOperation?
)
