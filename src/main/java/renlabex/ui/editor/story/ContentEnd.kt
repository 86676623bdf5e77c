/*
 * Wraps a content end cell view model as a story editor cell.
 */
package renlabex.ui.editor.story

import renlabex.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(val viewModel: ContentEndCellViewModel) : StoryEditorCell()
