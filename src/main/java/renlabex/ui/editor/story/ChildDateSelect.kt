/*
 * Wraps a child date selector cell view model as a story editor cell.
 */
package renlabex.ui.editor.story

import renlabex.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewModel

data class ChildDateSelect(
    val viewModel: StoryEditorChildDateSelectorCellViewModel
) : StoryEditorCell()
