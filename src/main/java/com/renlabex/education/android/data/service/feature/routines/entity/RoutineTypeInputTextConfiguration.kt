/*
 * Configures a free-text input with a placeholder, an optional default, a single-line flag and a
 * text or number type. It also validates input, builds the request body and reads the text back
 * from dynamic data.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RoutineTypeInputTextConfiguration {

    val placeholder: String

    val defaultValue: String?

    val singleLine: Boolean

    val type: RoutineTypeInputTextConfigurationType

    /**
     * The maximum number of characters that may be entered.
     */
    val maxLength: ULong

    fun requestBody(text: String?): MutableMap<String, Any?>

    fun validate(input: String): Boolean

    fun findText(dynamicData: Map<String, Any?>): String?
}
