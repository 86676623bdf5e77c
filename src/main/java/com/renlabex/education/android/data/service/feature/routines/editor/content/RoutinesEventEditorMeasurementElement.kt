/*
 * Contract for a measurement input: a nullable text value paired with a nullable option chosen
 * from its measurement configuration, plus focus hooks and the validity flag that the editor
 * wrapper forwards.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputMeasurementConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputMeasurementOptionConfiguration

interface RoutinesEventEditorMeasurementElement : RoutinesEventEditorElementDescriptorConvertible {
    var selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration?
    var text: String?
    fun didBlur()
    fun requestFocus()

    val configuration: RoutineTypeInputMeasurementConfiguration?

    /** Intrinsic input-schema validity. See [RoutinesEventEditorTextElement.valid]. */
    val valid: Boolean
}
