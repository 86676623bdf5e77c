/*
 * Contract for a single-choice input: a settable, nullable chosen option, the configuration that
 * supplies the choices, an enabled flag, focus hooks and validity. The wrapper's SingleSelect case
 * forwards its descriptor and validity.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration

interface RoutinesEventEditorSelectSelectElement : RoutinesEventEditorElementDescriptorConvertible {

    var selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?

    fun didBlur()
    fun requestFocus()

    val configuration: RoutineTypeInputSelectSelectConfiguration?

    /** Whether the element currently accepts input. */
    val enabled: Boolean

    /** Intrinsic input-schema validity. See [RoutinesEventEditorTextElement.valid]. */
    val valid: Boolean
}
