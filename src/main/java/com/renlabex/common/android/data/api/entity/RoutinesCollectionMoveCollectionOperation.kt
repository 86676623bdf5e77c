/*
 * Holds the required destination collection string, read from the JSON key
 * destination_collection_id.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMoveCollectionOperation(
    @SerializedName("destination_collection_id")
    val destinationCollectionId: String,
)
