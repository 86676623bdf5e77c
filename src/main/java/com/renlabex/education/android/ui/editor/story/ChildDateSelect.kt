/*
 * Story editor cell that carries the view model for the child date selector row.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewModel

data class ChildDateSelect(val viewModel: StoryEditorChildDateSelectorCellViewModel) : StoryEditorCell()
