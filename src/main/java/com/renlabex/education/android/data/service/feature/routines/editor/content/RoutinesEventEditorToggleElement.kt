/*
 * Contract for a boolean switch input. Only selectedValue is settable; the optional label,
 * notification time and configuration, the enabled flag and validity are read-only.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputToggleConfiguration

import java.util.Date

interface RoutinesEventEditorToggleElement : RoutinesEventEditorElementDescriptorConvertible {

    var selectedValue: Boolean

    val notificationEnabledAt: Date?
    val text: String?
    fun didBlur()
    fun requestFocus()

    val configuration: RoutineTypeInputToggleConfiguration?

    /** Whether the element currently accepts input. */
    val enabled: Boolean

    /** Intrinsic input-schema validity. See [RoutinesEventEditorTextElement.valid]. */
    val valid: Boolean
}
