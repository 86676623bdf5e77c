/*
 * Describes the notes input as a plain-text field with fixed defaults: a 300 character limit,
 * multiple lines, an empty default, and a placeholder read from a string resource through the
 * given Context. Only validate does real work; requestBody throws and findText always returns
 * null.
 */
package renlabex.data.service.feature.routines.editor.content

import android.content.Context
import renlabex.R
import renlabex.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputTextConfigurationType

/**
 * The notes configuration. Contains the notes input.
 */
internal data class ConcreteRoutinesEventEditorNotesConfiguration(
    val context: Context,
    override val type: RoutineTypeInputTextConfigurationType = RoutineTypeInputTextConfigurationType.Text,
    override val maxLength: ULong = 300u,
    override val singleLine: Boolean = false,
    override val defaultValue: String = "",
    override val placeholder: String = context.getString(R.string.data_routine_editor_notes_placeholder)
) : RoutineTypeInputTextConfiguration {

    override fun validate(input: String): Boolean {
        // Surrounding whitespace is not counted, so "  hi  " measures 2 characters against
        // maxLength.
        return input.trim().length <= maxLength.toInt()
    }

    override fun requestBody(text: String): Map<String, Any> {
        throw UnsupportedOperationException("Invalid call")
    }

    override fun findText(dynamicData: Map<String, Any?>): String? {
        return null
    }
}
