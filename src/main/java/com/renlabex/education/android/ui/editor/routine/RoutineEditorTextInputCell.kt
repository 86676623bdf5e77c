/*
 * An editor text input cell that, whenever its view model is set, also applies the
 * routine-specific keyboard input type and single-line mode to its text field.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import com.renlabex.education.android.ui.editor.common.EditorTextInputCell
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

class RoutineEditorTextInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorTextInputCell(context, attrs, defStyleAttr) {

    override var viewModel: EditorTextInputViewModel?
        get() = super.viewModel
        set(value) {
            // The base setter runs first; null and other EditorTextInputViewModel types leave the
            // field's input type and line mode as they were.
            super.viewModel = value
            (value as? RoutineEditorTextInputViewModelImpl)?.let {
                binding.text.inputType = it.inputType
                binding.text.isSingleLine = it.isSingleLineDisplay
            }
        }
}
