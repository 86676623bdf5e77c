/*
 * Configures a single-select input over a fixed list of options, with a preferred column count, a
 * nullable-selection flag and an optional default. findSelection and requestBody convert between
 * dynamic data, a chosen option and a request map.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RoutineTypeInputSelectSelectConfiguration {
    val options: List<RoutineTypeInputSelectSelectOptionConfiguration>

    val preferredColumnCount: ULong

    val allowsNull: Boolean

    val defaultOption: RoutineTypeInputSelectSelectOptionConfiguration?

    fun findSelection(
        dynamicData: Map<String, Any?>
    ): RoutineTypeInputSelectSelectOptionConfiguration?

    fun requestBody(
        option: RoutineTypeInputSelectSelectOptionConfiguration?
    ): MutableMap<String, Any?>
}
