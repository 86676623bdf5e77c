/*
 * Wraps a hairline view model as one note editor cell.
 */
package renlabex.ui.editor.note

import renlabex.ui.cell.SimpleHairlineCellViewModel

data class Hairline(val viewModel: SimpleHairlineCellViewModel) : NoteEditorCell()
