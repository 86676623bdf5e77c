/*
 * Describes a measurement input: the entered text and the chosen option from measurements are each
 * read separately from a dynamic-data map.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeInputMeasurementConfiguration {

    fun findMeasurement(dynamicData: Map<String, Any?>): RoutineTypeInputMeasurementOptionConfiguration?

    fun findText(dynamicData: Map<String, Any?>): String?

    val defaultMeasurement: RoutineTypeInputMeasurementOptionConfiguration

    val placeholder: String

    val measurements: List<RoutineTypeInputMeasurementOptionConfiguration>
}
