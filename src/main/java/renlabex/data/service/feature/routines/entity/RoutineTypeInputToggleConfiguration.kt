/*
 * Describes a boolean toggle input: findValue reads its value from dynamic data, possibly null,
 * and requestBody encodes it.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeInputToggleConfiguration {

    fun requestBody(option: Boolean): Map<String, Any>

    fun findValue(dynamicData: Map<String, Any?>, isExisting: Boolean): Boolean?

    val title: String

    val defaultValue: Boolean

    val validations: List<String>
}
