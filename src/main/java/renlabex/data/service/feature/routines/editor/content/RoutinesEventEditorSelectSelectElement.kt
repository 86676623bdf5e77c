/*
 * Contract for a select input whose chosen option is nullable, so it can hold no choice. It
 * reports enabled and valid states, exposes its configuration, and takes blur and focus calls.
 */
package renlabex.data.service.feature.routines.editor.content

import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration

interface RoutinesEventEditorSelectSelectElement : RoutinesEventEditorElementDescriptorConvertible {

    var selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?
    val configuration: RoutineTypeInputSelectSelectConfiguration
    val enabled: Boolean
    val valid: Boolean
    fun didBlur()
    fun requestFocus()

}
