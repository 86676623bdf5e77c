/*
 * Configures a boolean toggle input; requestBody may return no map, and findValue also depends on
 * whether the entry already exists.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RoutineTypeInputToggleConfiguration {

    val title: String?

    val defaultValue: Boolean

    val validations: List<String>

    fun requestBody(option: Boolean): MutableMap<String, Any?>?

    fun findValue(dynamicData: Map<String, Any?>, isExisting: Boolean): Boolean?
}
