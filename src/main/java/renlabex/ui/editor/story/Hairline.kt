/*
 * Wraps a hairline view model as a story editor cell; equality follows the view model.
 */
package renlabex.ui.editor.story

import renlabex.ui.cell.SimpleHairlineCellViewModel

data class Hairline(val viewModel: SimpleHairlineCellViewModel) : StoryEditorCell()
