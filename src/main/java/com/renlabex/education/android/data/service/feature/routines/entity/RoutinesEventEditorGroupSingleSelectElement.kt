/*
 * Models an editor element for a group single-select input. It exposes its validity, enabled state
 * and configuration, holds the mutable selected option, and takes blur notifications and focus
 * requests.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorElementDescriptorConvertible

interface RoutinesEventEditorGroupSingleSelectElement : RoutinesEventEditorElementDescriptorConvertible {

    val valid: Boolean

    val enabled: Boolean

    val configuration: RoutineTypeInputGroupSingleSelectConfiguration

    var selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?

    fun didBlur()

    fun requestFocus()
}
