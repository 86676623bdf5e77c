/*
 * Configures a measurement input as a list of measurement options with an optional default and
 * placeholder, plus lookups that read the entered text and the chosen option back from dynamic
 * data.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RoutineTypeInputMeasurementConfiguration {

    val measurements: List<RoutineTypeInputMeasurementOptionConfiguration>

    val placeholder: String?

    val defaultMeasurement: RoutineTypeInputMeasurementOptionConfiguration?

    fun findText(dynamicData: Map<String, Any?>): String?

    fun findMeasurement(
        dynamicData: Map<String, Any?>
    ): RoutineTypeInputMeasurementOptionConfiguration?
}
