/*
 * Extends the common text input contract with diffing plus the line mode and input type that
 * RoutineEditorTextInputCell applies.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

interface RoutineEditorTextViewInputViewModel: EditorTextInputViewModel, Diffable {
    val isSingleLineDisplay: Boolean
    val inputType: Int
}
