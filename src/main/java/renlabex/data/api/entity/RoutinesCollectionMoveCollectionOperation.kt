/*
 * Operation payload that carries only the target collection id, from the destination_collection_id
 * key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMoveCollectionOperation(
  @SerializedName("destination_collection_id") val destinationCollectionId: String
)
