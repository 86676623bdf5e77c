/*
 * Editor text input cell for the measurement field that marks itself as a title by overriding
 * isTitle to true.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet

import renlabex.ui.editor.common.EditorTextInputCell

class RoutineEditorMeasurementInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorTextInputCell(context, attrs, defStyleAttr) {
    override val isTitle = true
}
