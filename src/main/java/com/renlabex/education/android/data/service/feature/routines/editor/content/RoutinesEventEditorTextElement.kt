/*
 * Contract for a free-text input with focus hooks and schema validity; unlike the measurement and
 * toggle contracts, its text and configuration are non-null.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration

interface RoutinesEventEditorTextElement : RoutinesEventEditorElementDescriptorConvertible {
    var text: String
    fun didBlur()
    fun requestFocus()

    val configuration: RoutineTypeInputTextConfiguration

    /**
     * Whether this element's value satisfies its input schema.
     */
    val valid: Boolean
}
