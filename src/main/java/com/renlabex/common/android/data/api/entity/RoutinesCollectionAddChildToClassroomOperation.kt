/*
 * Pairs a RoutinesCollectionOperationType with an eventKey read from the event_key JSON key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionAddChildToClassroomOperation(
  val type: RoutinesCollectionOperationType,
  @SerializedName("event_key")
  val eventKey: String
)
