/*
 * Contract for a boolean editor input with read-only text, enabled and valid flags, a nullable
 * notificationEnabledAt date, and blur and focus hooks.
 */
package renlabex.data.service.feature.routines.editor.content

import java.util.Date

import renlabex.data.service.feature.routines.entity.RoutineTypeInputToggleConfiguration

interface RoutinesEventEditorToggleElement : RoutinesEventEditorElementDescriptorConvertible {

    var selectedValue: Boolean
    val text: String
    val configuration: RoutineTypeInputToggleConfiguration
    val enabled: Boolean
    val valid: Boolean
    val notificationEnabledAt: Date?
    fun didBlur()
    fun requestFocus()

}
