/*
 * Describes a free-text input: findText reads its current text from dynamic data, validate checks
 * entry, and requestBody turns text into a request map.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeInputTextConfiguration {

    fun requestBody(text: String): Map<String, Any>

    fun findText(dynamicData: Map<String, Any?>): String?

    fun validate(input: String): Boolean

    val defaultValue: String

    val placeholder: String

    val singleLine: Boolean

    val type: RoutineTypeInputTextConfigurationType

    val maxLength: ULong
}
