/*
 * Text input cell for a story title: it reuses the generic editor input cell and only reports
 * itself as a title by overriding isTitle.
 */
package com.renlabex.education.android.ui.editor.story

import android.content.Context
import android.util.AttributeSet
import com.renlabex.education.android.ui.editor.common.EditorTextInputCell

class StoryEditorTitleInputCell : EditorTextInputCell {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override val isTitle: Boolean = true
}
