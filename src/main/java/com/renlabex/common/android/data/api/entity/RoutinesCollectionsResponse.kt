/*
 * Versioned routines-collection payload; both lists are nullable, and routineMapping is read from
 * the routine_mapping key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionsResponse(
        val version: Long,
        val collections: List<RoutinesCollectionConfiguration>?,
        @SerializedName("routine_mapping") val routineMapping: List<RoutinesCollectionMapping>?
)
