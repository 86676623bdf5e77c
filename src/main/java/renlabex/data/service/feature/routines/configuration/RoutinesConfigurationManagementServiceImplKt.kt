package renlabex.data.service.feature.routines.configuration

import renlabex.data.api.entity.RoutineConfiguration
import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.entity.RenvaViaInputType

/**
 * Rebuild a configuration object that only includes the options that are editable using the current Android functionality.
 * Any configurations that contain data that is unknown by this version or cannot be collected using this version will be removed.
 * Returns null when no editable events remain.
 */
val RoutineConfiguration.rebuildWithEditableOnly: RoutineConfiguration?
    get() {
        // An event is kept only if every input it has is one this version can collect.
        val filteredEvents = events.filter { event -> getEditableInThisVersion(event) }
        // Returns null instead of an empty configuration, so callers can tell there is nothing
        // editable.
        return if (filteredEvents.isEmpty()) {
            null
        }
        else {
            RoutineConfiguration(
                    type = type,
                    label = label,
                    detailColour = detailColour,
                    detailMedium = detailMedium,
                    strokeMedium = strokeMedium,
                    events = filteredEvents
            )
        }
    }

/**
 * An event with no inputs counts as editable, since all() on an empty list is true.
 */
private fun getEditableInThisVersion(event: RenvaViaConfiguration) =
        event.inputs.all { input ->
            when (input.type) {
                // An unknown input type is kept only when it may be left empty, as this version
                // never fills it.
                RenvaViaInputType.Unknown -> {
                    input.allowsEmpty
                }
                else -> true
            }
        }
