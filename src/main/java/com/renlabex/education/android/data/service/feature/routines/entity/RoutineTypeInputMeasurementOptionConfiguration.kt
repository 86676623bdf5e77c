/*
 * Describes one measurement option, with its name, its own optional default value, a request-body
 * builder and input validation.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.utility.diff.Diffable

interface RoutineTypeInputMeasurementOptionConfiguration : Diffable {

    val name: String

    val defaultValue: String?

    fun requestBody(text: String?): MutableMap<String, Any?>

    fun validate(input: String): Boolean
}
