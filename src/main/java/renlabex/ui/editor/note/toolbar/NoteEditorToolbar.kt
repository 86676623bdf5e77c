/*
 * Attaches a view binding to the note editor toolbar once its children are inflated, and leaves
 * all other behaviour to EditorToolbar.
 */
package renlabex.ui.editor.note.toolbar

import android.content.Context
import android.util.AttributeSet
import renlabex.databinding.NoteEditorToolbarBinding
import renlabex.ui.editor.common.toolbar.EditorToolbar

class NoteEditorToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EditorToolbar(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = NoteEditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * This is lateinit and is set in onFinishInflate, so reading it earlier throws.
     */
    private lateinit var binding: NoteEditorToolbarBinding
}
