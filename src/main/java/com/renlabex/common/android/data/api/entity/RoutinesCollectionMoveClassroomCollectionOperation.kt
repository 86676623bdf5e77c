/*
 * Holds a move-classroom-collection operation, made of its operation type and a required inactive
 * child collection string read from inactive_child_collection.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMoveClassroomCollectionOperation(
    val type: RoutinesCollectionOperationType,
    @SerializedName("inactive_child_collection")
    val inactiveChildCollection: String,
)
