/*
 * Contract for a measurement input in the event editor. It pairs editable text with a chosen
 * option, exposes its configuration and a validity flag, and takes blur and focus calls.
 */
package renlabex.data.service.feature.routines.editor.content

import renlabex.data.service.feature.routines.entity.RoutineTypeInputMeasurementConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputMeasurementOptionConfiguration

interface RoutinesEventEditorMeasurementElement : RoutinesEventEditorElementDescriptorConvertible {

    var text: String
    var selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration
    val configuration: RoutineTypeInputMeasurementConfiguration
    val valid: Boolean
    fun didBlur()
    fun requestFocus()

}
