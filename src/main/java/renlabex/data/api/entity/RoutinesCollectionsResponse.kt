/*
 * Gson model of versioned routine collections; both lists are nullable, so either may be absent.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionsResponse(
    val version: Long,
    val collections: List<RoutinesCollectionConfiguration>?,
    @SerializedName("routine_mapping") val routineMapping: List<RoutinesCollectionMapping>?
)
