/*
 * Contract for a free-text editor input with its configuration, a validity flag, and blur and
 * focus hooks.
 */
package renlabex.data.service.feature.routines.editor.content

import renlabex.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration

interface RoutinesEventEditorTextElement : RoutinesEventEditorElementDescriptorConvertible {

    var text: String
    val configuration: RoutineTypeInputTextConfiguration
    val valid: Boolean
    fun didBlur()
    fun requestFocus()

}
