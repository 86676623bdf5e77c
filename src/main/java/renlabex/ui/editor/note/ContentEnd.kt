/*
 * Wraps a content end view model as one note editor cell.
 */
package renlabex.ui.editor.note

import renlabex.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(val viewModel: ContentEndCellViewModel) : NoteEditorCell()
