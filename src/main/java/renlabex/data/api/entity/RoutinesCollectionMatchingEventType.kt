/*
 * Pairs a type-matching mode with an optional list of event types, read from the event_types key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionMatchingEventType(
  val mode: RoutinesCollectionMatchingEventTypeMode,
  @SerializedName("event_types") val eventTypes: List<String>?
)
