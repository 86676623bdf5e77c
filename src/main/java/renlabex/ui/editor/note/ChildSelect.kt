/*
 * Wraps a child selector view model as one note editor cell.
 */
package renlabex.ui.editor.note

import renlabex.ui.editor.common.EditorChildSelectorCellViewModel

data class ChildSelect(val viewModel: EditorChildSelectorCellViewModel) : NoteEditorCell()
