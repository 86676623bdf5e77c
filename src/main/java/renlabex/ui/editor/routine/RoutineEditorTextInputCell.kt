/*
 * Text input cell that also applies keyboard type and line mode from a routine view model after
 * the shared viewModel setter has run.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import renlabex.ui.editor.common.EditorTextInputCell
import renlabex.ui.editor.common.EditorTextInputViewModel

class RoutineEditorTextInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorTextInputCell(context, attrs, defStyleAttr) {

    override var viewModel: EditorTextInputViewModel?
        get() = super.viewModel
        set(value) {
            super.viewModel = value
            // Other EditorTextInputViewModel types keep the base cell's input settings unchanged.
            if (value !is RoutineEditorTextInputViewModelImpl) return
            value.also {
                binding.text.inputType = it.inputType
                binding.text.setSingleLine(it.isSingleLineDisplay)
            }
        }

}
