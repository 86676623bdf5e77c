/*
 * Event type plus mutable routine type and dynamic field values.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

data class RenvaViaTypeData(
  val eventType: String,
  var routineType: String,
  var dynamicEventData: Map<String, Any>
)
