/*
 * Pairs an event type mode with a nullable list of event type names, taken from the JSON key
 * event_types.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMatchingEventType(
    val mode: RoutinesCollectionMatchingEventTypeMode,
    @SerializedName("event_types")
    val eventTypes: List<String>?,
)
