/*
 * Fixed text configuration for an event's notes field: multi-line, up to 300 characters, with its
 * placeholder read from resources through the given Context.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputTextConfigurationType

data class ConcreteRoutinesEventEditorNotesConfiguration(
    val context: Context,
    override val type: RoutineTypeInputTextConfigurationType = RoutineTypeInputTextConfigurationType.Text,
    override val maxLength: ULong = 300u,
    override val singleLine: Boolean = false,
    override val defaultValue: String = "",
    override val placeholder: String = context.getString(R.string.data_routine_editor_notes_placeholder)
) : RoutineTypeInputTextConfiguration {

    /**
     * Notes are never prefilled from dynamic data.
     */
    override fun findText(dynamicData: Map<String, Any>): String? = null

    /**
     * Trims before counting, so "  abc  " counts as 3 against the limit of 300.
     */
    override fun validate(input: String): Boolean = input.trim()
        .length <= maxLength.toInt()

    /**
     * Any call throws UnsupportedOperationException.
     */
    override fun requestBody(text: String): Map<String, Any> = throw UnsupportedOperationException("Invalid call")

}
