/*
 * Describes one collection operation as a required type plus five nullable payload fields, each
 * mapped by Gson to its own snake_case JSON key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionOperation(
    val type: RoutinesCollectionOperationType,
    @SerializedName("move_collection")
    val moveCollection: RoutinesCollectionMoveCollectionOperation?,
    @SerializedName("move_classroom_collection")
    val moveClassroomCollection: RoutinesCollectionMoveClassroomCollectionOperation?,
    @SerializedName("add_child_to_classroom")
    val addChildToClassroom: RoutinesCollectionAddChildToClassroomOperation?,
    @SerializedName("clear_active_classroom")
    val clearActiveClassroom: RoutinesCollectionClearActiveClassroomOperation?,
    @SerializedName("add_active_classroom")
    val addActiveClassroom: RoutinesCollectionAddActiveClassroomOperation?,
)
