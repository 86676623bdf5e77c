/*
 * One measurement option: validate checks entered text, and requestBody turns that text into a
 * request map.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.utility.diff.Diffable

interface RoutineTypeInputMeasurementOptionConfiguration : Diffable {
    val name: String
    val defaultValue: String

    fun validate(input: String): Boolean

    fun requestBody(text: String): Map<String, Any>
}
