/*
 * Adapts a RoutineConfiguration into the RoutineTypeConfiguration shape, converting its type,
 * events, label, hex colour and media into properties computed once at construction. Each raw
 * event is wrapped in a ConcreteRoutineTypeEventConfiguration. The title method then looks up one
 * of those wrapped events and checks its typed inputs against a map of event data to build a
 * display string.
 */
package renlabex.data.service.feature.routines.entity

import renvaVia.data.RoutineConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.GroupSingleSelect
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Measurement
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.SingleSelect
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Text
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Toggle
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.utility.extension.getIntColorFromHex

/**
 * As a data class whose only constructor property is the wrapped RoutineConfiguration, equality
 * and hashing follow that object, and the derived properties below do not take part.
 */
data class ConcreteRoutineTypeConfiguration(private val routineConfiguration: RoutineConfiguration) :
    RoutineTypeConfiguration {
    override val routineTypeDescriptor: RoutineTypeDescriptor =
        RoutineTypeDescriptor(routineConfiguration.type)
    override val events: List<RoutineTypeEventConfiguration> =
        routineConfiguration.events.map { ConcreteRoutineTypeEventConfiguration(it) }
    override val name: String = routineConfiguration.label
    override val detailColor: Int? = routineConfiguration.detail_colour?.getIntColorFromHex()
    override val detailMedium: MediumPreview? =
        routineConfiguration.detail_medium?.concreteMediumPreview
    override val strokeMedium: MediumPreview? =
        routineConfiguration.stroke_medium?.concreteMediumPreview

    /**
     * Counts the raw events, which match the wrapped list because map drops nothing; with zero or
     * one event there is nothing to choose between, so the selector is hidden.
     */
    override val eventSelectionHidden: Boolean = routineConfiguration.events.size <= 1

    // First title produced by the event's inputs, else the event's name; the routine name if the event is unknown.
    fun title(eventType: String, dynamicEventData: Map<String, Any?>): String {
        // Only the first event whose type matches is used; with no match, control falls through to
        // return the routine name.
        events.find { it.type == eventType }?.let { event ->
            val prefix = event.displayName
            // Every input is evaluated, and firstOrNull keeps the first non-null result, so input
            // order decides the title; a Toggle always yields the bare prefix, and Text yields its
            // raw text without the prefix.
            return event.inputs.mapNotNull {
                when (it) {
                    is SingleSelect -> it.configuration.findSelection(dynamicEventData)?.displayName?.let { selectionName ->
                        "$prefix • $selectionName"
                    }
                    is Measurement -> {
                        // The measurement is only looked up once text is found, and both are
                        // required; for example, value "5" with a measurement named "km" under
                        // event "Walk" gives "Walk • 5 km".
                        val value = it.configuration.findText(dynamicEventData)
                        val measurement = value?.let { _ ->
                            it.configuration.findMeasurement(dynamicEventData)
                        }
                        if (value != null && measurement != null) "$prefix • $value ${measurement.name}" else null
                    }
                    is Text -> it.configuration.findText(dynamicEventData)
                    is GroupSingleSelect -> it.configuration.findSelection(dynamicEventData)?.displayName?.let { selectionName ->
                        "$prefix • $selectionName"
                    }
                    is Toggle -> prefix
                }
            }.firstOrNull() ?: prefix
        }
        return name
    }
}
