/*
 * Describes a single-select input over a fixed option list; findSelection reads the chosen option
 * from dynamic data and requestBody maps an option or null to a request.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeInputSelectSelectConfiguration {

    fun requestBody(option: RoutineTypeInputSelectSelectOptionConfiguration?): Map<String, Any>

    fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputSelectSelectOptionConfiguration?

    val defaultOption: RoutineTypeInputSelectSelectOptionConfiguration?

    val options: List<RoutineTypeInputSelectSelectOptionConfiguration>

    val allowsNull: Boolean

    val preferredColumnCount: ULong
}
