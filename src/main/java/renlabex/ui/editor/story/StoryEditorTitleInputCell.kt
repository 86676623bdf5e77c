/*
 * Story-title variant of the editor text-input cell that differs from the base cell only by
 * reporting isTitle as true.
 */
package renlabex.ui.editor.story

import android.content.Context
import android.util.AttributeSet

import renlabex.ui.editor.common.EditorTextInputCell

class StoryEditorTitleInputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorTextInputCell(context, attrs, defStyleAttr) {
    override val isTitle get() = true
}
