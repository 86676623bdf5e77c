/*
 * Operation payload that pairs its type with an inactive_child_collection string, which is
 * declared non-null.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMoveClassroomCollectionOperation(
  val type: RoutinesCollectionOperationType,
  @SerializedName("inactive_child_collection") val inactiveChildCollection: String
)
