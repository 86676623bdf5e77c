/*
 * Same shape as RoutinesCollectionAddChildToClassroomOperation: an operation type plus the
 * event_key JSON string.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesCollectionAddActiveClassroomOperation(
  val type: RoutinesCollectionOperationType,
  @SerializedName("event_key")
  val eventKey: String
)
