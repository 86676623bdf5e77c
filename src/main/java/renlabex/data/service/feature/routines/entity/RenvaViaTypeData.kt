/*
 * Event and routine type strings plus free-form event data keyed by name.
 */
package renlabex.data.service.feature.routines.entity

data class RenvaViaTypeData(
    val eventType: String,
    var routineType: String,
    var dynamicEventData: Map<String, Any?>
)
