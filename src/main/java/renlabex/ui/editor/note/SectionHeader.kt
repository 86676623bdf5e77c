/*
 * Editor cell that carries a section header's view model for display.
 */
package renlabex.ui.editor.note

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : NoteEditorCell()
