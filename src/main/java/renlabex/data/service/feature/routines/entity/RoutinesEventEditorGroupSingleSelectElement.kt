/*
 * Editor element for a group single-select input: it holds the configuration and a mutable,
 * nullable selectedOption, plus enabled and valid flags and focus hooks.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorElementDescriptorConvertible

interface RoutinesEventEditorGroupSingleSelectElement : RoutinesEventEditorElementDescriptorConvertible {
    val configuration: RoutineTypeInputGroupSingleSelectConfiguration
    var selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?

    val enabled: Boolean
    val valid: Boolean

    fun requestFocus()
    fun didBlur()
}
