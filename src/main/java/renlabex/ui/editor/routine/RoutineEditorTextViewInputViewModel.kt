/*
 * Adds keyboard type and line mode to the editor text input contract, with diffing support.
 */
package renlabex.ui.editor.routine

import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.diff.Diffable

interface RoutineEditorTextViewInputViewModel : EditorTextInputViewModel, Diffable {
    val inputType: Int
    val isSingleLineDisplay: Boolean
}
